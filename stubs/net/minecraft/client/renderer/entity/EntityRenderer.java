// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher f_114476_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.m_174022_();
    }

    /** Draws the name tag when the entity shows its name. */
    public void m_7392_(Entity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (m_6512_(entity) && buffer instanceof MultiBufferSource.Recorder recorder) {
            recorder.nameTags.add(entity.m_7755_().getString());
        }
    }

    protected boolean m_6512_(Entity entity) {
        return entity.m_20151_() && entity.m_8077_();
    }

    public abstract ResourceLocation m_5478_(Entity entity);
}
