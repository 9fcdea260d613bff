/*
 * Checks once, when the class loads, whether the loading list has a mod file with a given id, and
 * caches the answer.
 */
package com.pelvonix.mru.compat;

import com.pelvonix.mru.Secret;

import net.minecraftforge.fml.loading.FMLLoader;

public final class ModLoadedCheck {
    private static final boolean modLoaded = FMLLoader.getLoadingModList().getModFileById(Secret.d("")) != null;

    public static boolean isModLoaded() {
        return modLoaded;
    }
}
