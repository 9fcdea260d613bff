/*
 * Replaces the single copyModelProperties call inside PackRenderLayer.render with this method. It
 * calls the original static copy itself and then, for the chosen entities, does one more copy of
 * properties from target onto armsToCopy.
 */
package com.pelvonix.mru.mixin;

import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.compat.BreathAnimator;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.threetag.palladium.client.renderer.renderlayer.IPackRenderLayer;
import net.threetag.palladium.client.renderer.renderlayer.PackRenderLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * After calling {@link IPackRenderLayer#copyModelProperties}, copies the target model's properties
 * onto the second model as well for:
 * - Our own {@link MRUEntity} carriers.
 * - Vanilla {@link ArmorStand}s running our breathing animation.
 */
@Mixin(PackRenderLayer.class)
public class PackRenderLayerMixin {

    @Redirect(
            method = "render",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/threetag/palladium/client/renderer/renderlayer/IPackRenderLayer;"
                            + "copyModelProperties(Lnet/minecraft/world/entity/Entity;"
                            + "Lnet/minecraft/client/model/HumanoidModel;"
                            + "Lnet/minecraft/client/model/HumanoidModel;)V"
            ),
            remap = false
    )
    private void mru$recopyPose(Entity entity, HumanoidModel target, HumanoidModel armsToCopy) {
        // A @Redirect removes the original call, so it must be invoked here or every entity would
        // lose the layer's normal property copy.
        IPackRenderLayer.copyModelProperties(entity, target, armsToCopy);
        // The ArmorStand pattern binding limits the breathing check to stands. All other non-MRU
        // entities get only the original copy.
        if (entity instanceof MRUEntity
                || (entity instanceof ArmorStand stand && BreathAnimator.isBreathing(stand))) {
            // Runs after the original copy, so wherever both write the same property, the values
            // from this call are the ones that remain.
            target.m_102872_(armsToCopy);
        }
    }
}
