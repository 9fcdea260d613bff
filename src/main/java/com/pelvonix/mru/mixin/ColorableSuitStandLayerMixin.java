/*
 * Cancels Palladium's colorable suit-stand layer at its start for stands whose tag resolves to a
 * skin selection, so that layer draws nothing for them. Stands flagged by ArmorStandVariants, and
 * stands with an empty or unmatched tag, render the layer as usual.
 */
package com.pelvonix.mru.mixin;

import com.pelvonix.mru.compat.ArmorStandVariants;
import com.pelvonix.mru.compat.NameTags;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.threetag.palladium.client.renderer.renderlayer.ColorableSuitStandLayer;
import net.threetag.palladium.entity.SuitStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ColorableSuitStandLayer.class)
public class ColorableSuitStandLayerMixin {

    @Inject(
            method = "render",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void mru$skipColorable(PoseStack stack, MultiBufferSource source,
                                   int packedLight, SuitStand stand, float limbSwing,
                                   float limbSwingAmount, float ageInTicks, float netHeadYaw,
                                   float headPitch, float partialTicks, CallbackInfo ci) {
        // Flagged stands return before any tag is extracted, so the original render runs unchanged
        // for them.
        if (ArmorStandVariants.isFlagSet(stand)) return;
        String tag = NameTags.extractTag(stand.m_7770_());
        // An empty tag skips the lookup, and only a non-null result from findSkinSelection cancels
        // the render.
        if (!tag.isEmpty() && NameTags.findSkinSelection(tag) != null)
            ci.cancel();
    }
}
