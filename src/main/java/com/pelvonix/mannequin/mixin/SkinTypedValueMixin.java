/*
 * Overrides SkinTypedValue.get(Entity) at its head so that some entities receive the slim variant,
 * get(true). A MannequinEntity is decided by isSlimSkin alone and then returns, so it never
 * reaches the armor stand branch. An ArmorStand gets the slim value only when m_9236_().f_46443_
 * is true, its name-derived owner is non-empty and d.c accepts it. In every other case no value is
 * set and the original method runs.
 */
package com.pelvonix.mannequin.mixin;

import com.pelvonix.mannequin.MannequinEntity;
import com.pelvonix.mannequin.Secret;
import com.pelvonix.mannequin.obf.d;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.threetag.palladium.util.SkinTypedValue;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SkinTypedValue.class, remap = false)
public class SkinTypedValueMixin {

    @Inject(method = "get(Lnet/minecraft/world/entity/Entity;)Ljava/lang/Object;", at = @At("HEAD"), cancellable = true, remap = false)
    private void mannequin$forceSlimForSlimMannequin(Entity entity, CallbackInfoReturnable<Object> cir) {
        if (entity instanceof MannequinEntity mannequin) {
            if (mannequin.isSlimSkin()) {
                // The cast through Object is needed because the compiler treats this as the mixin
                // class; at runtime the code runs inside SkinTypedValue.
                cir.setReturnValue(((SkinTypedValue<?>) (Object) this).get(true));
            }
            // Without this return, a non-slim mannequin could still pass the armor stand test
            // below.
            return;
        }

        if (entity instanceof ArmorStand armorStand && entity.m_9236_().f_46443_) {
            String owner = ownerFromName(armorStand.m_7770_());
            if (!owner.isEmpty() && d.c(owner)) {
                cir.setReturnValue(((SkinTypedValue<?>) (Object) this).get(true));
            }
        }
    }

    private static String ownerFromName(Component name) {
        if (name == null) return Secret.d("");
        return name.getString().replaceAll(Secret.d(""), Secret.d("")).trim();
    }
}
