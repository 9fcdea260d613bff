/*
 * Draws mannequin entities as player-shaped figures and adds armor, held-item, elytra and
 * head-item layers in the constructor. Each render call first points the base model field at the
 * wide or slim model that matches the entity's skin, then runs the base renderer. The base
 * renderer then calls back into the texture, rotation, scale, name and render-type hooks below.
 * The overrides at the end only forward those base-class hooks to the readable methods, so
 * behaviour changes belong in the readable methods.
 */
package com.pelvonix.mannequin.client;

import com.pelvonix.mannequin.MannequinEntity;
import com.pelvonix.mannequin.obf.d;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.Nullable;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MannequinRenderer extends LivingEntityRenderer<MannequinEntity, PlayerModel<MannequinEntity>> {

    private final PlayerModel<MannequinEntity> wideModel;
    private final PlayerModel<MannequinEntity> slimModel;

    public MannequinRenderer(EntityRendererProvider.Context context) {
        super(context, new MannequinModel(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // Keeps the wide model passed to super, so it can be put back after a slim-skinned entity
        // has replaced the field.
        this.wideModel = this.f_115290_;
        this.slimModel = new MannequinModel(context.m_174023_(ModelLayers.f_171166_), true);
        this.m_115326_(new MannequinArmorLayer(this, context.m_266367_(), context.m_174023_(ModelLayers.f_171164_), context.m_174023_(ModelLayers.f_171165_)));
        this.m_115326_(new ItemInHandLayer(this, context.m_234598_()));
        this.m_115326_(new ElytraLayer(this, context.m_174027_()));
        this.m_115326_(new CustomHeadLayer(this, context.m_174027_(), context.m_234598_()));
    }

    /**
     * The model field is set on every call because this one renderer draws every mannequin, so a
     * slim entity would otherwise leave the slim model in place for the next wide one. This calls
     * super.m_7392_ and not this.m_7392_, since the override below forwards here and would
     * recurse.
     */
    public void render(MannequinEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        d.a(entity);
        // Swap between the wide and slim arm models depending on the skin
        this.f_115290_ = entity.isSlimSkin() ? this.slimModel : this.wideModel;
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Falls back to the default player skin whenever the entity has no skin texture, so callers
     * always get a location.
     */
    public ResourceLocation getTextureLocation(MannequinEntity entity) {
        ResourceLocation skinTexture = entity.getSkinTexture();
        if (skinTexture != null) {
            return skinTexture;
        }
        return DefaultPlayerSkin.m_118626_();
    }

    protected void setupRotations(MannequinEntity entity, PoseStack poseStack, float ageInTicks, float bodyYaw, float partialTick) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        // Short wobble right after being hit
        float elapsedSinceAttack = entity.m_9236_().m_46467_() - entity.f_31528_ + partialTick;
        if (elapsedSinceAttack < 5.0F) {
            // Sways on a sine of at most 3 degrees with a 3 tick period: at 0.75 ticks sin(0.5π)·3
            // = 3 degrees, and at 1.5 ticks it is back to 0.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14031_(elapsedSinceAttack / 1.5F * (float) Math.PI) * 3.0F));
        }
    }

    /**
     * The scales multiply: with m_31666_ set the model ends at 0.5 × 0.9375 = 0.46875 of full
     * size, otherwise at 0.9375.
     */
    protected void scale(MannequinEntity entity, PoseStack poseStack, float partialTick) {
        if (entity.m_31666_()) {
            poseStack.m_85841_(0.5F, 0.5F, 0.5F);
        }
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
    }

    protected boolean shouldShowName(MannequinEntity entity) {
        // The limits are squared before the comparison, so this is a squared distance: 32 blocks
        // gives 1024 and 64 gives 4096. The m_6047_ flag picks the shorter range, and m_20151_
        // must also be true.
        double distance = this.f_114476_.m_114471_(entity);
        float maxDistance = entity.m_6047_() ? 32.0F : 64.0F;
        return distance < (double) (maxDistance * maxDistance) && entity.m_20151_();
    }

    @Nullable
    protected RenderType getRenderType(MannequinEntity entity, boolean visible, boolean translucent, boolean glowing) {
        if (!entity.m_31677_()) {
            return super.m_7225_(entity, visible, translucent, glowing);
        }

        ResourceLocation texture = this.getTextureLocation(entity);
        if (translucent) {
            return RenderType.m_110454_(texture, false);
        } else if (visible) {
            return RenderType.m_110443_(texture, false);
        }
        return null;
    }

    @Override
    protected boolean m_6512_(MannequinEntity entity) {
        return this.shouldShowName(entity);
    }

    @Override
    protected void m_7546_(MannequinEntity entity, PoseStack poseStack, float partialTick) {
        this.scale(entity, poseStack, partialTick);
    }

    @Override
    protected void m_7523_(MannequinEntity entity, PoseStack poseStack, float ageInTicks, float bodyYaw, float partialTick) {
        this.setupRotations(entity, poseStack, ageInTicks, bodyYaw, partialTick);
    }

    @Override
    @Nullable
    protected RenderType m_7225_(MannequinEntity entity, boolean visible, boolean translucent, boolean glowing) {
        return this.getRenderType(entity, visible, translucent, glowing);
    }

    @Override
    public void m_7392_(MannequinEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        this.render(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(MannequinEntity entity) {
        return this.getTextureLocation(entity);
    }

}
