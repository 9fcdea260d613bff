package com.pelvonix.mru.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.threetag.palladium.client.model.SuitStandBasePlateModel;
import net.threetag.palladium.entity.SuitStand;

/**
 * Renders the armor of a {@link SuitStand} through a vanilla
 * {@link HumanoidArmorLayer} built from inner and outer
 * {@link HumanoidArmorModel}s.
 */
@OnlyIn(value = Dist.CLIENT)
public class MRUSuitStandArmorLayer extends RenderLayer<SuitStand, SuitStandBasePlateModel> {

    private final HumanoidArmorLayer<SuitStand, SuitStandBasePlateModel, HumanoidModel<SuitStand>> layer;

    public MRUSuitStandArmorLayer(RenderLayerParent<SuitStand, SuitStandBasePlateModel> renderLayerParent, EntityRendererProvider.Context context) {
        super(renderLayerParent);
        this.layer = create(renderLayerParent, context, ModelLayers.f_171208_, ModelLayers.f_171261_);
    }

    private static HumanoidArmorLayer<SuitStand, SuitStandBasePlateModel, HumanoidModel<SuitStand>> create(
            RenderLayerParent<SuitStand, SuitStandBasePlateModel> parent,
            EntityRendererProvider.Context context,
            ModelLayerLocation innerArmor,
            ModelLayerLocation outerArmor) {
        return new HumanoidArmorLayer<>(parent,
                (HumanoidModel) new HumanoidArmorModel(context.m_174023_(innerArmor)),
                (HumanoidModel) new HumanoidArmorModel(context.m_174023_(outerArmor)),
                context.m_266367_());
    }

    public void render(PoseStack matrixStack, MultiBufferSource buffer, int i, SuitStand suitStand, float tickDelta, float animationProgress, float limbSwingAmount,
            float headYaw, float headPitch, float f) {
        this.layer.m_6494_(matrixStack, buffer, i, suitStand, tickDelta, animationProgress, limbSwingAmount, headYaw, headPitch, f);
    }

    @Override
    public void m_6494_(PoseStack matrixStack, MultiBufferSource buffer, int i, Entity entity, float tickDelta, float animationProgress, float limbSwingAmount,
            float headYaw, float headPitch, float f) {
        this.render(matrixStack, buffer, i, (SuitStand) entity, tickDelta, animationProgress, limbSwingAmount, headYaw, headPitch, f);
    }
}
