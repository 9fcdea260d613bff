// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    /** Records each buffer it is asked for, and the name tags drawn. */
    class Recorder implements MultiBufferSource {
        public final List<RenderType> drawn = new ArrayList<>();
        public final List<String> nameTags = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            drawn.add(renderType);
            return new VertexConsumer() {};
        }
    }
}
