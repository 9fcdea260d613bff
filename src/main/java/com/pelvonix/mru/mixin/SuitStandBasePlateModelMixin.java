/*
 * Hooks the tail of SuitStandBasePlateModel.setupAnim, so BreathAnimator.animateArms works on a
 * model the original method has already posed. Running last also means the original pose code
 * cannot overwrite the breathing changes in the same call.
 */
package com.pelvonix.mru.mixin;

import com.pelvonix.mru.compat.BreathAnimator;

import net.minecraft.client.model.HumanoidModel;
import net.threetag.palladium.client.model.SuitStandBasePlateModel;
import net.threetag.palladium.entity.SuitStand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the breathing animation to the model of suit stands that use it.
 */
@Mixin(value = SuitStandBasePlateModel.class, remap = false)
public class SuitStandBasePlateModelMixin {

    @Inject(
            method = "setupAnim(Lnet/threetag/palladium/entity/SuitStand;FFFFF)V",
            at = @At("TAIL"),
            remap = false
    )
    private void mru$applyBreathing(SuitStand stand, float limbSwing, float limbSwingAmount,
                                    float ageInTicks, float netHeadYaw, float headPitch,
                                    CallbackInfo ci) {
        // Stands that are not breathing keep exactly the pose the original method produced.
        if (!BreathAnimator.isBreathing(stand)) return;
        // The model is cast through Object to HumanoidModel so the animator can act on it, with
        // ageInTicks as its time input.
        BreathAnimator.animateArms((HumanoidModel<?>) (Object) this, ageInTicks);
    }
}
