// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = wrap(new Registry<>());
    public static final IForgeRegistry<Item> ITEMS = wrap(BuiltInRegistries.f_257033_);

    private static <V> IForgeRegistry<V> wrap(Registry<V> registry) {
        return new IForgeRegistry<>() {
            public void register(ResourceLocation key, V value) {
                registry.register(key, value);
            }

            public ResourceLocation getKey(V value) {
                return registry.m_7981_(value);
            }
        };
    }
}
