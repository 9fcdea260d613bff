/*
 * Wraps a stock humanoid armor layer so that armor worn by an MRUEntity is drawn over the
 * player-shaped model. The constructor builds the inner layer from two armor model roots and the
 * model manager. Each render call, whether typed as MRUEntity or as a plain Entity, passes its
 * arguments unchanged to that inner layer's m_6494_.
 */
package com.pelvonix.mru.client;

import com.pelvonix.mru.MRUEntity;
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
public class MRUArmorLayer extends RenderLayer<MRUEntity, PlayerModel<MRUEntity>> {
    /**
     * Inner layer that does the actual drawing. It is built once in the constructor, with the same
     * parent as this layer, and reused for every frame.
     */
    private final HumanoidArmorLayer<MRUEntity, PlayerModel<MRUEntity>, HumanoidModel<MRUEntity>> layer;

    public MRUArmorLayer(RenderLayerParent<MRUEntity, PlayerModel<MRUEntity>> parent, ModelManager modelManager, ModelPart innerRoot, ModelPart outerRoot) {
        super(parent);
        // The inner and outer roots feed the two HumanoidArmorModel arguments in that order, so
        // swapping them would swap which armor pieces use which model.
        this.layer = new HumanoidArmorLayer<>(parent, new HumanoidArmorModel<>(innerRoot), new HumanoidArmorModel<>(outerRoot), modelManager);
    }

    public void render(
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            MRUEntity mannequin,
            float limbSwing,
            float limbSwingAmount,
            float partialTick,
            float ageInTicks,
            float netHeadYaw,
            float headPitch
    ) {
        this.layer.m_6494_(poseStack, buffer, packedLight, mannequin, limbSwing, limbSwingAmount, partialTick, ageInTicks, netHeadYaw, headPitch);
    }
    /**
     * Entity-typed entry point. It casts to MRUEntity before delegating to render, so any other
     * entity type reaching this layer throws ClassCastException.
     */
    public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int packedLight, Entity pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        render(pPoseStack, pBuffer, packedLight, (MRUEntity)pLivingEntity, pLimbSwing, pLimbSwingAmount, pPartialTick, pAgeInTicks, pNetHeadYaw, pHeadPitch);
    }
}
