/*
 * Intercepts SkinTypedValue.get(Entity) at its head and, for chosen entities, returns get(true)
 * before the original selection runs. MRUEntity instances are decided by isSlim alone. ArmorStands
 * are checked through their extracted name tag, only when their level's f_46443_ is set and
 * ArmorStandVariants has not flagged them.
 */
package com.pelvonix.mru.mixin;

import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.compat.ArmorStandVariants;
import com.pelvonix.mru.compat.NameTags;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.threetag.palladium.util.SkinTypedValue;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces the slim skin value for slim MRU entities and for tagged armor stands on the client.
 */
@Mixin(value = SkinTypedValue.class, remap = false)
public class SkinTypedValueMixin {

    @Inject(
            method = "get(Lnet/minecraft/world/entity/Entity;)Ljava/lang/Object;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void mru$forceSlim(Entity entity, CallbackInfoReturnable<Object> cir) {
        if (entity instanceof MRUEntity mru) {
            if (mru.isSlim()) {
                // The cast through Object lets the mixin call the target's own get(boolean)
                // overload on this same instance.
                cir.setReturnValue(((SkinTypedValue) (Object) this).get(true));
            }
            // Non-slim MRU entities return without a value, so the original selection runs and the
            // armor stand branch is never tried for them.
            return;
        }
        String tag;
        // The tag is assigned inside the condition, so extraction happens only after the cheaper
        // checks pass. An empty tag ends the check.
        if (entity instanceof ArmorStand stand && stand.m_9236_().f_46443_
                && !ArmorStandVariants.isFlagSet(stand)
                && !(tag = NameTags.extractTag(stand.m_7770_())).isEmpty()) {
            // A non-slim tag leaves the result to the original method rather than forcing the
            // non-slim value.
            if (NameTags.isSlimTag(tag)) {
                cir.setReturnValue(((SkinTypedValue) (Object) this).get(true));
            }
        }
    }
}
