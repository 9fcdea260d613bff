/*
 * Draws a suit stand's worn armor by handing each frame to a standard humanoid armor layer that is
 * built once in the constructor. That wrapped layer is built from the inner and outer armor model
 * layers. It shares this layer's parent, so it takes its pose from the same base-plate model. Both
 * render and m_6494_ only pass the call on with every argument unchanged.
 */
package com.pelvonix.mannequin.client;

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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.threetag.palladium.client.model.SuitStandBasePlateModel;
import net.threetag.palladium.entity.SuitStand;

@OnlyIn(Dist.CLIENT)
public class MannequinSuitStandArmorLayer extends RenderLayer<SuitStand, SuitStandBasePlateModel> {

    private final HumanoidArmorLayer<SuitStand, SuitStandBasePlateModel, HumanoidModel<SuitStand>> layer;

    public MannequinSuitStandArmorLayer(RenderLayerParent<SuitStand, SuitStandBasePlateModel> parent, EntityRendererProvider.Context context) {
        super(parent);
        // The inner and outer locations go in that order, matching the armor layer's
        // inner-then-outer model parameters.
        this.layer = create(parent, context, ModelLayers.f_171164_, ModelLayers.f_171165_);
    }

    private static HumanoidArmorLayer<SuitStand, SuitStandBasePlateModel, HumanoidModel<SuitStand>> create(RenderLayerParent<SuitStand, SuitStandBasePlateModel> parent, EntityRendererProvider.Context context, ModelLayerLocation innerLocation, ModelLayerLocation outerLocation) {
        // Bakes new armor models on each call, so every layer instance owns its own inner and
        // outer models.
        return new HumanoidArmorLayer<>(parent, new HumanoidArmorModel<>(context.m_174023_(innerLocation)), new HumanoidArmorModel<>(context.m_174023_(outerLocation)), context.m_266367_());
    }

    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SuitStand entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Calls the wrapped layer's m_6494_, not this class's, so the m_6494_-to-render chain ends
        // here and does not loop.
        this.layer.m_6494_(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SuitStand entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        this.render(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
    }

}
