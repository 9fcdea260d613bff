// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_42656_ = register("name_tag");

    private static Item register(String id) {
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.f_257033_.register(new ResourceLocation(id), item);
        return item;
    }
}
