/*
 * Makes Palladium's entity type condition report true for any MRUEntity when the condition's
 * configured type is EntityType.f_20529_, by injecting at the head of active. In every other case
 * nothing is set and the original check decides.
 */
package com.pelvonix.mru.mixin;

import com.pelvonix.mru.MRUEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.threetag.palladium.condition.EntityTypeCondition;
import net.threetag.palladium.util.context.DataContext;
import net.threetag.palladium.util.context.DataContextType;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = EntityTypeCondition.class, remap = false)
public class EntityTypeConditionMixin {

    /**
     * Shadowed so the injection can read the type this condition was built with.
     */
    @Shadow @Final private EntityType<?> entityType;

    @Inject(method = "active(Lnet/threetag/palladium/util/context/DataContext;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void mru$recognizeStand(DataContext ctx, CallbackInfoReturnable<Boolean> cir) {
        Entity entity = ctx.get(DataContextType.ENTITY);
        // Reference comparison works because entity types are registered singleton instances.
        // Setting the return value also cancels the original method.
        if (entityType == EntityType.f_20529_ && entity instanceof MRUEntity) {
            cir.setReturnValue(true);
        }
    }
}
