// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.client.renderer.renderlayer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.threetag.palladium.client.model.SuitStandBasePlateModel;
import net.threetag.palladium.entity.SuitStand;

/** Draws the suit stand's dyed body. */
public class ColorableSuitStandLayer extends RenderLayer<SuitStand, SuitStandBasePlateModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("palladium", "textures/entity/suit_stand.png");

    public ColorableSuitStandLayer(RenderLayerParent<SuitStand, SuitStandBasePlateModel> parent) {
        super(parent);
    }

    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SuitStand stand, float limbSwing,
                       float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float partialTicks) {
        // Only opens a buffer for the texture and draws no vertices, unlike Palladium's layer,
        // which renders the stand's model tinted with its colour.
        buffer.m_6299_(RenderType.m_110443_(TEXTURE, false));
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, Entity entity, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        render(poseStack, buffer, packedLight, (SuitStand) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTick);
    }
}
