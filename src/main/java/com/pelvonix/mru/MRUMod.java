/*
 * Mod entry point, which registers the entity types on the mod event bus. When ModLoadedCheck
 * reports the compat mod as loaded, it also registers the variant properties.
 */
package com.pelvonix.mru;

import com.pelvonix.mru.compat.ArmorStandVariants;
import com.pelvonix.mru.compat.ModLoadedCheck;
import com.pelvonix.mru.compat.MRUEntityRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("mannequin")
public class MRUMod {

    public MRUMod(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();
        // The types are registered here so that MRUEntityRegistry.mruEntity resolves when
        // MRUAttributes calls get().
        MRUEntityRegistry.entityTypes.register(modEventBus);
        if (ModLoadedCheck.isModLoaded()) {
            ArmorStandVariants.registerProperties();
        }
    }
}
