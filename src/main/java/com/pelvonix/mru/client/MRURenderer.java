/*
 * Renders MRUEntity as a player-shaped figure. It holds a wide and a slim MRUModel and picks the
 * active one per entity before the base living-entity render runs, then draws armor, held items,
 * elytra and custom head layers. The texture falls back to the default player skin when the entity
 * supplies none. Rotation adds a short wobble after a hit, the figure is scaled slightly below
 * full size, and name display is limited by distance. The Entity and LivingEntity overloads at the
 * end cast and forward to the typed methods.
 */
package com.pelvonix.mru.client;

import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.compat.NameTags;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class MRURenderer extends LivingEntityRenderer<MRUEntity, PlayerModel<MRUEntity>> {
    private final PlayerModel<MRUEntity> wideModel;
    private final PlayerModel<MRUEntity> slimModel;

    public MRURenderer(EntityRendererProvider.Context ctx) {
        // The wide model goes to the superclass and becomes the initial active model, while the
        // slim one is built separately from its own model layer.
        super(ctx, new MRUModel(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5f);
        this.wideModel = this.f_115290_;
        this.slimModel = new MRUModel(ctx.m_174023_(ModelLayers.f_171166_), true);
        // The layers draw in the order they are added here, all sharing the currently active model
        // as parent.
        this.m_115326_(new MRUArmorLayer(this, ctx.m_266367_(), ctx.m_174023_(ModelLayers.f_171164_), ctx.m_174023_(ModelLayers.f_171165_)));
        this.m_115326_(new ItemInHandLayer<>(this, ctx.m_234598_()));
        this.m_115326_(new ElytraLayer<>(this, ctx.m_174027_()));
        this.m_115326_(new CustomHeadLayer<>(this, ctx.m_174027_(), ctx.m_234598_()));
    }

    public void render(MRUEntity entity, float pEntityYaw, float pPartialTicks, PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight) {
        NameTags.update(entity);
        // The active model field is shared by every entity this renderer draws, so it must be set
        // on each call before the base render reads it.
        this.f_115290_ = (entity.isSlim() ? this.slimModel : this.wideModel);
        super.m_7392_(entity, pEntityYaw, pPartialTicks, pPoseStack, pBuffer, pPackedLight);
    }

    public ResourceLocation getTextureLocation(MRUEntity entity) {
        ResourceLocation skinOverride = entity.getTexture();
        // A null texture means no custom skin, so the default player skin is used.
        if (skinOverride != null) return skinOverride;
        return DefaultPlayerSkin.m_118626_();
    }

    protected void setupRotations(MRUEntity entity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - rotationYaw));
        // Ticks since the stored value f_31528_, including partial progress. For example, game
        // time 105, stored 103 and partial 0.5 give 2.5. At 5 or more the wobble is skipped.
        float timeSinceHit = entity.m_9236_().m_46467_() - entity.f_31528_ + partialTicks;
        if (timeSinceHit < 5.0F) {
            poseStack.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14031_(timeSinceHit / 1.5F * (float)Math.PI) * 3.0F));
        }
    }

    protected void scale(MRUEntity entity, PoseStack pPoseStack, float pPartialTickTime) {
        // Uniform scale of 0.9375 (15/16) on all three axes.
        pPoseStack.m_85841_(0.9375f, 0.9375f, 0.9375f);
    }

    protected boolean shouldShowName(MRUEntity entity) {
        double distSq = this.f_114476_.m_114471_(entity);
        // The limit is 32 when m_6047_ is true and 64 otherwise, compared as a square. For
        // example, 64 × 64 = 4096, so a squared distance of 4000 shows the name if m_20151_ also
        // holds.
        float threshold = entity.m_6047_() ? 32.0f : 64.0f;
        return distSq < threshold * threshold && entity.m_20151_();
    }

    @Nullable
    protected RenderType getRenderType(MRUEntity entity, boolean bodyVisible, boolean translucent, boolean glowing) {
        // When m_31677_ is false the base render type is used. Otherwise translucent takes
        // precedence over bodyVisible, and with neither set the method returns null, so the body
        // is not drawn.
        if (!entity.m_31677_()) {
            return super.m_7225_(entity, bodyVisible, translucent, glowing);
        } else {
            ResourceLocation resourceLocation = this.getTextureLocation(entity);
            if (translucent) return RenderType.m_110454_(resourceLocation, false);
            else if (bodyVisible) return RenderType.m_110443_(resourceLocation, false);
            return null;
        }
    }

    protected boolean m_6512_(LivingEntity le) {
        return shouldShowName((MRUEntity)le);
    }

    protected void m_7546_(LivingEntity livingEntity, PoseStack poseStack, float partialTicks) {
        scale((MRUEntity)livingEntity, poseStack, partialTicks);
    }

    protected void m_7523_(LivingEntity livingEntity, PoseStack poseStack, float ageInTicks, float rotationYaw, float partialTicks) {
        setupRotations((MRUEntity)livingEntity, poseStack, ageInTicks, rotationYaw, partialTicks);
    }

    @Override
    @Nullable
    protected RenderType m_7225_(LivingEntity livingEntity, boolean bodyVisible, boolean translucent, boolean glowing) {
        return getRenderType((MRUEntity)livingEntity, bodyVisible, translucent, glowing);
    }

    /**
     * Like the other overloads here, this casts to MRUEntity and forwards, so any other entity
     * type throws ClassCastException.
     */
    @Override
    public void m_7392_(LivingEntity livingEntity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight){
        render((MRUEntity)livingEntity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    public ResourceLocation m_5478_(Entity entity) {
        return getTextureLocation((MRUEntity)entity);
    }

    protected boolean m_6512_(Entity entity) {
        return shouldShowName((MRUEntity)entity);
    }

    public void m_7392_(Entity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        render((MRUEntity)entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
