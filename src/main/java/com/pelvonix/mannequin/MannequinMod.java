/*
 * Mod entry point: the constructor registers a.a on the mod event bus and calls c.a() only when
 * the loading mod list has a mod file for the id from Secret.d.
 */
package com.pelvonix.mannequin;

import com.pelvonix.mannequin.obf.a;
import com.pelvonix.mannequin.obf.c;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLLoader;

@Mod("mannequin")
public class MannequinMod {

    public MannequinMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        a.a.register(modEventBus);

        // Optional integration, only when the other mod is loaded
        if (FMLLoader.getLoadingModList().getModFileById(Secret.d("")) != null) {
            c.a();
        }
    }
}
