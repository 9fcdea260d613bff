/*
 * Cancels the colorable suit stand layer's render at its head, so nothing from it is drawn,
 * whenever the stand's owner string is non-empty and d.b returns non-null for it. formatOwner
 * builds that string from the entity's m_7770_ Component: a null name gives a Secret.d value,
 * otherwise the text goes through a replaceAll with two Secret.d strings and is trimmed.
 */
package com.pelvonix.mannequin.mixin;

import com.pelvonix.mannequin.Secret;
import com.pelvonix.mannequin.obf.d;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.threetag.palladium.client.renderer.renderlayer.ColorableSuitStandLayer;
import net.threetag.palladium.entity.SuitStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ColorableSuitStandLayer.class)
public class ColorableSuitStandLayerMixin {

    @Inject(method = "render", at = @At("HEAD"), cancellable = true, remap = false)
    private void mannequin$skipColorableWhenSkinLoaded(PoseStack poseStack, MultiBufferSource buffer, int packedLight, SuitStand entity, float limbSwing, float limbSwingAmount, float netHeadYaw, float ageInTicks, float headYaw, float headPitch, CallbackInfo ci) {
        String owner = formatOwner(entity.m_7770_());
        // The isEmpty test runs first, so d.b is never called with an empty owner.
        if (!owner.isEmpty() && d.b(owner) != null) {
            ci.cancel();
        }
    }

    private static String formatOwner(Component name) {
        if (name == null) return Secret.d("");
        return name.getString().replaceAll(Secret.d(""), Secret.d("")).trim();
    }
}
