/*
 * Wraps the consumer that EntityType returns from appendDefaultStackConfig. When it later runs on
 * a spawned entity, the original configuration is applied first, and then OwnerTracker records the
 * spawning player against that entity.
 */
package com.pelvonix.mru.mixin;

import com.pelvonix.mru.OwnerTracker;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EntityType.class)
public class EntityTypeMixin {

    /** Records the player as owner when an item with a custom name spawns an entity. */
    @Inject(
            method = "appendDefaultStackConfig",
            at = @At("RETURN"),
            cancellable = true
    )
    private static <T extends Entity> void mru$claim(Consumer<T> original, ServerLevel level,
                                                     ItemStack stack, Player player,
                                                     CallbackInfoReturnable<Consumer<T>> cir) {
        // With no player, or when stack.m_41788_() is false, nothing is wrapped and the original
        // consumer is returned as is.
        if (player == null || !stack.m_41788_()) return;
        // Captured before setReturnValue. If the lambda read cir.getReturnValue() when it runs, it
        // would get itself back and recurse.
        Consumer<T> returnValue = cir.getReturnValue();
        cir.setReturnValue(entity -> {
            returnValue.accept(entity);
            // Runs after the original consumer, so the owner is stored on an entity that is
            // already configured.
            OwnerTracker.storeOwner(player, entity);
        });
    }
}
