// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.server.packs.resources;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** The resource packs a run gives it, in order, each a map of files. */
public class PackResourceManager implements ResourceManager {
    private final Map<String, Map<ResourceLocation, String>> packs = new LinkedHashMap<>();

    public PackResourceManager addPack(String packId, Map<ResourceLocation, String> files) {
        packs.put(packId, files);
        return this;
    }

    @Override
    public List<Resource> m_213829_(ResourceLocation location) {
        List<Resource> found = new ArrayList<>();
        packs.forEach((id, files) -> {
            if (files.containsKey(location)) found.add(new Resource(id, files.get(location)));
        });
        return found;
    }
}
