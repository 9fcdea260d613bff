/*
 * Draws a player skin over a suit stand each frame. SkinLookup turns the stand's name into a key,
 * and its prepare, skinOf and isSlim calls supply the texture and the choice of model. The chosen
 * player model takes its state from the parent model, is posed by MRUModel.poseArmorStand and is
 * rendered with that texture.
 */
package com.pelvonix.mru.client;

import com.pelvonix.mru.obf.SkinLookup;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.threetag.palladium.client.model.SuitStandBasePlateModel;
import net.threetag.palladium.entity.SuitStand;

/**
 * Renders a player skin on a {@link SuitStand}, looked up by the stand's
 * custom name via {@link SkinLookup}, using a wide or slim
 * {@link PlayerModel} posed like the stand.
 */
@OnlyIn(Dist.CLIENT)
public class MRUSuitStandSkinLayer extends RenderLayer<SuitStand, SuitStandBasePlateModel> {

    /**
     * Both models are built once, each from its own model layer; the constructor flag is false
     * here and true for the slim model.
     */
    private final PlayerModel<SuitStand> wideModel;
    private final PlayerModel<SuitStand> slimModel;

    public MRUSuitStandSkinLayer(RenderLayerParent<SuitStand, SuitStandBasePlateModel> renderLayerParent, EntityRendererProvider.Context context) {
        super(renderLayerParent);
        this.wideModel = new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false);
        this.slimModel = new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true);
    }

    public void render(PoseStack matrixStack, MultiBufferSource buffer, int i, SuitStand suitStand,
            float tickDelta, float animationProgress, float limbSwingAmount, float headYaw, float headPitch, float yaw) {
        // Nothing is drawn while m_20145_ is true for the stand.
        if (suitStand.m_20145_()) return;

        String standName = SkinLookup.nameOf(suitStand.m_7770_());
        // An empty key from nameOf skips the layer, so a stand whose name yields no key shows no
        // skin.
        if (standName.isEmpty()) return;
        // prepare runs on every frame before skinOf, and a null texture skips only this frame; the
        // next frame asks again.
        SkinLookup.prepare(standName);
        ResourceLocation texture = SkinLookup.skinOf(standName);
        if (texture == null) return;

        PlayerModel<SuitStand> skinModel = SkinLookup.isSlim(standName) ? this.slimModel : this.wideModel;

        // Seed the skin model from the base plate (stand pose), then draw with
        // its own texture
        this.m_117386_().m_102872_(skinModel);
        // Pose the skin model like the armor stand
        MRUModel.poseArmorStand(skinModel, suitStand, headYaw);
        // The render type comes from m_103119_ for the skin texture, with overlay
        // OverlayTexture.f_118083_ and all four colour factors at 1.0, so the texture is not
        // tinted.
        skinModel.m_7695_(matrixStack, buffer.m_6299_(skinModel.m_103119_(texture)), i, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    @Override
    public void m_6494_(PoseStack matrixStack, MultiBufferSource vertexConsumer, int i, Entity entity, float tickDelta, float animationProgress, float limbSwingAmount, float headYaw, float headPitch, float yaw) {
        // Arguments are forwarded by position after the entity is cast to SuitStand.
        this.render(matrixStack, vertexConsumer, i, (SuitStand) entity, tickDelta, animationProgress, limbSwingAmount, headYaw, headPitch, yaw);
    }
}
