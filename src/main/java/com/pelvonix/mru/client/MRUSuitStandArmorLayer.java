/*
 * Wraps a vanilla HumanoidArmorLayer so suit stands draw armor with inner and outer humanoid armor
 * models. The wrapped layer is built once in the constructor. Each frame, the override m_6494_
 * casts the entity to SuitStand and the typed render passes every argument unchanged to the
 * wrapped layer.
 */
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

    /**
     * Built with the parent passed to the constructor, so the armor is drawn against the same
     * parent model as this layer.
     */
    private final HumanoidArmorLayer<SuitStand, SuitStandBasePlateModel, HumanoidModel<SuitStand>> layer;

    public MRUSuitStandArmorLayer(RenderLayerParent<SuitStand, SuitStandBasePlateModel> renderLayerParent, EntityRendererProvider.Context context) {
        super(renderLayerParent);
        // ModelLayers.f_171208_ is passed as the inner location and f_171261_ as the outer one,
        // following the parameter order of create.
        this.layer = create(renderLayerParent, context, ModelLayers.f_171208_, ModelLayers.f_171261_);
    }

    private static HumanoidArmorLayer<SuitStand, SuitStandBasePlateModel, HumanoidModel<SuitStand>> create(
            RenderLayerParent<SuitStand, SuitStandBasePlateModel> parent,
            EntityRendererProvider.Context context,
            ModelLayerLocation innerArmor,
            ModelLayerLocation outerArmor) {
        // Each armor model is built from the model part that context.m_174023_ returns for its
        // location; the fourth argument, context.m_266367_, goes to the armor layer as given.
        return new HumanoidArmorLayer<>(parent,
                new HumanoidArmorModel<>(context.m_174023_(innerArmor)),
                new HumanoidArmorModel<>(context.m_174023_(outerArmor)),
                context.m_266367_());
    }

    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SuitStand suitStand, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        this.layer.m_6494_(poseStack, buffer, packedLight, suitStand, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Entity entity, float limbSwing, float limbSwingAmount,
            float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        // The cast throws ClassCastException if the renderer hands over an entity that is not a
        // SuitStand.
        this.render(poseStack, buffer, packedLight, (SuitStand) entity, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }
}
