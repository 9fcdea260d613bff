/*
 * Draws a player-shaped skin over a suit stand, with the skin chosen from the stand's name. The
 * render method pulls a tag out of the custom name and hands it to NameTags, which applies it and
 * looks up a skin selection. It then picks the slim or wide model and draws it with the
 * selection's texture. Both player models are built once and shared by every stand this layer
 * draws, so each call poses the chosen model again before drawing it. Stands for which m_20145_
 * returns true, or that have the ArmorStandVariants flag set, are skipped.
 */
package com.pelvonix.mru.client;

import com.pelvonix.mru.compat.ArmorStandVariants;
import com.pelvonix.mru.compat.NameTags;
import com.pelvonix.mru.compat.NameTags.SkinSelection;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.threetag.palladium.client.model.SuitStandBasePlateModel;
import net.threetag.palladium.entity.SuitStand;

@OnlyIn(Dist.CLIENT)
public class MRUSuitSkin extends RenderLayer<SuitStand, SuitStandBasePlateModel> {
    private final PlayerModel<SuitStand> wideModel;
    private final PlayerModel<SuitStand> slimModel;

    public MRUSuitSkin(RenderLayerParent<SuitStand, SuitStandBasePlateModel> parent, EntityRendererProvider.Context ctx) {
        super(parent);
        // The boolean passed to PlayerModel selects slim arms. Both models are built here from the
        // context's layers and reused on every frame.
        this.wideModel = new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false);
        this.slimModel = new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171166_), true);
    }

    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SuitStand stand,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        if (stand.m_20145_() || ArmorStandVariants.isFlagSet(stand)) return;

        String name = NameTags.extractTag(stand.m_7770_());
        // An empty tag means no skin, so nothing is drawn. applyName runs only for non-empty tags,
        // and always before the skin lookup.
        if (name.isEmpty()) return;

        NameTags.applyName(name);
        SkinSelection selection = NameTags.findSkinSelection(name);
        if (selection == null) return;

        PlayerModel<SuitStand> model = selection.slim ? this.slimModel : this.wideModel;
        // The parent model's m_102872_ gets the chosen model before poseStand runs, so the stand
        // pose from MRUModel is applied last and is the one drawn.
        this.m_117386_().m_102872_(model);
        MRUModel.poseStand(model, stand, ageInTicks);
        // The four 1f values draw the texture untinted and fully opaque.
        model.m_7695_(poseStack, buffer.m_6299_(model.m_103119_(selection.texture)),
                packedLight, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);
    }
    /**
     * The cast assumes this layer is attached only to a SuitStand renderer; any other entity type
     * would throw ClassCastException here.
     */
    public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int packedLight, Entity pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        render(pPoseStack, pBuffer, packedLight, (SuitStand)pLivingEntity, pLimbSwing, pLimbSwingAmount, pPartialTick, pAgeInTicks, pNetHeadYaw, pHeadPitch);
    }
}
