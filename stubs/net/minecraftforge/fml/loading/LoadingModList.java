// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraftforge.fml.loading;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.fml.loading.moddiscovery.ModFileInfo;

/** The mods the loader found. A run adds the ids it wants loaded before the mod's classes read the list. */
public class LoadingModList {
    private final Set<String> mods = ConcurrentHashMap.newKeySet();

    public ModFileInfo getModFileById(String modId) {
        return mods.contains(modId) ? new ModFileInfo() : null;
    }

    public void addLoadedMod(String modId) {
        mods.add(modId);
    }
}
