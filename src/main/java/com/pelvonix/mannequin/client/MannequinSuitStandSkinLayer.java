/*
 * Paints a player skin over a suit stand whose custom name gives a non-empty owner string. For
 * each frame it derives the owner from the name, takes a texture from d.b and picks the slim model
 * when d.c is true. It then copies the stand's pose onto that model, lets
 * MannequinModel.hideCoveredSkinLayers adjust it for the stand, and draws it. An empty owner or a
 * null texture ends that frame's draw early.
 */
package com.pelvonix.mannequin.client;

import com.pelvonix.mannequin.Secret;
import com.pelvonix.mannequin.obf.d;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.threetag.palladium.client.model.SuitStandBasePlateModel;
import net.threetag.palladium.entity.SuitStand;

@OnlyIn(Dist.CLIENT)
public class MannequinSuitStandSkinLayer extends RenderLayer<SuitStand, SuitStandBasePlateModel> {

    private final PlayerModel<SuitStand> wideModel;
    private final PlayerModel<SuitStand> slimModel;

    public MannequinSuitStandSkinLayer(RenderLayerParent<SuitStand, SuitStandBasePlateModel> parent, EntityRendererProvider.Context context) {
        super(parent);
        // Both arm widths are baked up front, so choosing one per frame is only a field read.
        this.wideModel = new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false);
        this.slimModel = new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true);
    }

    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SuitStand entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        String owner = formatOwner(entity.m_7770_());
        // An empty owner means no usable name, so the stand is drawn without a skin.
        if (owner.isEmpty()) {
            return;
        }

        d.a(owner);
        ResourceLocation skinTexture = d.b(owner);

        if (skinTexture == null) {
            return;
        }

        PlayerModel<SuitStand> playerModel = d.c(owner) ? this.slimModel : this.wideModel;
        // Copy the stand's pose onto the player model before drawing the skin
        this.m_117386_().m_102872_(playerModel);
        MannequinModel.hideCoveredSkinLayers(playerModel, entity);
        // Draws with no overlay and white, fully opaque colour (all four channels 1.0), so the
        // skin keeps its own colours under the given light.
        playerModel.m_7695_(poseStack, buffer.m_6299_(RenderType.m_110452_(skinTexture)), packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * A null name gives the Secret.d fallback; otherwise the name's text goes through a regex
     * replacement and is trimmed, so stray spaces cannot slip past the empty check in render.
     */
    private static String formatOwner(Component component) {
        if (component == null) {
            return Secret.d("");
        }
        return component.getString().replaceAll(Secret.d(""), Secret.d("")).trim();
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SuitStand entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        this.render(poseStack, buffer, packedLight, entity, limbSwing, limbSwingAmount, partialTicks, ageInTicks, netHeadYaw, headPitch);
    }

}
