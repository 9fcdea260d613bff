/*
 * Forces SmallArmsTextureVariable.getBoolean to true at its head, using the entity taken from the
 * DataContext. It applies to slim MRU entities and to ArmorStands whose extracted tag passes
 * NameTags.isSlimTag. When the entity is null or matches neither case, nothing is set and the
 * original lookup decides.
 */
package com.pelvonix.mru.mixin;

import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.compat.ArmorStandVariants;
import com.pelvonix.mru.compat.NameTags;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.threetag.palladium.client.dynamictexture.variable.SmallArmsTextureVariable;
import net.threetag.palladium.util.context.DataContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces the small arms variable for slim MRU entities and for tagged armor stands on the client.
 */
@Mixin(value = SmallArmsTextureVariable.class, remap = false)
public class SmallArmsTextureVariableMixin {

    @Inject(
            method = "getBoolean(Lnet/threetag/palladium/util/context/DataContext;)Z",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void mru$forceSlim(DataContext ctx, CallbackInfoReturnable<Boolean> cir) {
        Entity entity = ctx.getEntity();
        // Unlike SkinTypedValueMixin, a non-slim MRU entity does not return here and goes on to
        // the armor stand check below.
        if (entity instanceof MRUEntity mru && mru.isSlim()) {
            cir.setReturnValue(true);
            return;
        }
        String tag;
        // A stand is considered only when f_46443_ is set on its level, ArmorStandVariants has not
        // flagged it, and its extracted tag is non-empty.
        if (entity instanceof ArmorStand stand && entity.m_9236_().f_46443_
                && !ArmorStandVariants.isFlagSet(stand)
                && !(tag = NameTags.extractTag(stand.m_7770_())).isEmpty()) {
            // Only true is ever forced. A non-slim tag leaves the original result in place.
            if (NameTags.isSlimTag(tag)) {
                cir.setReturnValue(true);
            }
        }
    }
}
