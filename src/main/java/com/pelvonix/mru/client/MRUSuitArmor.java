/*
 * Adds a stock humanoid armor layer to the suit stand renderer so armor on a SuitStand is drawn
 * over its base-plate model. The constructor builds the inner layer once through create from two
 * fixed model layer locations. Both render entry points forward their arguments to that layer
 * unchanged.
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

@OnlyIn(Dist.CLIENT)
public class MRUSuitArmor extends RenderLayer<SuitStand, SuitStandBasePlateModel> {
    /**
     * Built once in the constructor and reused for every render call, with the same parent as this
     * layer.
     */
    private final HumanoidArmorLayer<SuitStand, SuitStandBasePlateModel, HumanoidModel<SuitStand>> layer;

    public MRUSuitArmor(RenderLayerParent<SuitStand, SuitStandBasePlateModel> parent, EntityRendererProvider.Context context) {
        super(parent);
        this.layer = create(parent, context, ModelLayers.f_171208_, ModelLayers.f_171261_);
    }
    /**
     * Looks up both armor model roots from the renderer context at construction time and passes
     * the context's model manager through. innerLocation and outerLocation feed the two
     * HumanoidArmorModel arguments in that order.
     */
    private static HumanoidArmorLayer<SuitStand, SuitStandBasePlateModel, HumanoidModel<SuitStand>> create(
            RenderLayerParent<SuitStand, SuitStandBasePlateModel> parent,
            EntityRendererProvider.Context context,
            ModelLayerLocation innerLocation,
            ModelLayerLocation outerLocation
    ) {
        return new HumanoidArmorLayer<>(
                parent,
                new HumanoidArmorModel<>(context.m_174023_(innerLocation)),
                new HumanoidArmorModel<>(context.m_174023_(outerLocation)),
                context.m_266367_()
        );
    }
    public void render(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            SuitStand stand,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        this.layer.m_6494_(poseStack, buffer, packedLight, stand, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }
    /**
     * Casts to SuitStand before delegating, so any other entity type reaching this layer throws
     * ClassCastException.
     */
    public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int packedLight, Entity pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        render(pPoseStack, pBuffer, packedLight, (SuitStand)pLivingEntity, pLimbSwing, pLimbSwingAmount, pPartialTick, pAgeInTicks, pNetHeadYaw, pHeadPitch);
    }
}
