/*
 * Adapts the standard humanoid armor layer to a mannequin drawn with a player model. The
 * constructor builds a HumanoidArmorLayer from the inner and outer armor model parts and the same
 * parent. Both render entry points end in that layer's m_6494_ with the arguments passed through
 * unchanged.
 */
package com.pelvonix.mannequin.client;

import com.pelvonix.mannequin.MannequinEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MannequinArmorLayer extends RenderLayer<MannequinEntity, PlayerModel<MannequinEntity>> {

    /**
     * Built from the same parent passed to super, so this layer and the wrapped one share one
     * parent.
     */
    private final HumanoidArmorLayer<MannequinEntity, PlayerModel<MannequinEntity>, HumanoidModel<MannequinEntity>> layer;

    public MannequinArmorLayer(RenderLayerParent<MannequinEntity, PlayerModel<MannequinEntity>> parent,
                               ModelManager modelManager, ModelPart innerArmor, ModelPart outerArmor) {
        super(parent);
        // innerArmor and outerArmor each become their own HumanoidArmorModel, passed in that order
        // together with the ModelManager.
        this.layer = new HumanoidArmorLayer<>(parent, new HumanoidArmorModel<>(innerArmor),
                new HumanoidArmorModel<>(outerArmor), modelManager);
    }

    // Delegates to the wrapped vanilla armor layer
    public void render(PoseStack poseStack, MultiBufferSource buffers, int packedLight,
                       MannequinEntity entity, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        this.layer.m_6494_(poseStack, buffers, packedLight, entity, limbSwing,
                limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }

    /**
     * Takes a plain Entity and casts it, so any argument that is not a MannequinEntity fails with
     * ClassCastException before anything is drawn.
     */
    public void m_6494_(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight,
                        Entity entity, float limbSwing, float limbSwingAmount,
                        float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        render(poseStack, bufferSource, packedLight, (MannequinEntity) entity,
                limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }
}
