// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** What a draw was asked for: the texture, and the factory that made it. */
public class RenderType {
    private final String factory;
    private final ResourceLocation texture;

    private RenderType(String factory, ResourceLocation texture) {
        this.factory = factory;
        this.texture = texture;
    }

    public static RenderType m_110454_(ResourceLocation texture, boolean outline) {
        return new RenderType("m_110454_", texture);
    }

    public static RenderType m_110443_(ResourceLocation texture, boolean outline) {
        return new RenderType("m_110443_", texture);
    }

    public ResourceLocation texture() {
        return texture;
    }

    @Override
    public String toString() {
        return factory + "(" + texture + ")";
    }
}
