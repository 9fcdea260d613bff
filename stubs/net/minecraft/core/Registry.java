// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();

    public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, T> e : byKey.entrySet()) {
            if (e.getValue() == value) return e.getKey();
        }
        return null;
    }

    public void register(ResourceLocation key, T value) {
        byKey.put(key, value);
    }

    public T get(ResourceLocation key) {
        return byKey.get(key);
    }
}
