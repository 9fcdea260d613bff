// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Sets up the model, asks for the render type, draws the model, then each layer, then the name tag. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    public void m_7392_(LivingEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        float ageInTicks = entity.f_19797_ + partialTicks;
        m_7523_(entity, poseStack, ageInTicks, entityYaw, partialTicks);
        m_7546_(entity, poseStack, partialTicks);
        // Limb swing and head yaw are always zero here and only the pitch comes from the entity,
        // where the game interpolates body and head turn and limb motion.
        f_115290_.m_6973_(entity, 0F, 0F, ageInTicks, 0F, entity.m_146909_());
        boolean bodyVisible = !entity.m_20145_();
        // Translucent and glowing are always false, so an invisible entity draws no body here even
        // where the game draws it see-through.
        RenderType renderType = m_7225_(entity, bodyVisible, false, false);
        if (renderType != null) {
            f_115290_.m_7695_(poseStack, buffer.m_6299_(renderType), packedLight, OverlayTexture.f_118083_, 1F, 1F, 1F, 1F);
        }
        // Layers run for spectators too, unlike the game.
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, 0F, 0F, partialTicks, ageInTicks, 0F, entity.m_146909_());
        }
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public void m_7392_(Entity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        m_7392_((LivingEntity) entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Nullable
    protected RenderType m_7225_(LivingEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        if (translucent) return RenderType.m_110454_(m_5478_(entity), false);
        return bodyVisible ? f_115290_.m_103119_(m_5478_(entity)) : null;
    }

    protected void m_7523_(LivingEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - rotationYaw));
    }

    protected void m_7546_(LivingEntity entity, PoseStack poseStack, float partialTickTime) {
    }

    protected boolean m_6512_(LivingEntity entity) {
        return super.m_6512_(entity);
    }

    @Override
    protected boolean m_6512_(Entity entity) {
        return m_6512_((LivingEntity) entity);
    }
}
