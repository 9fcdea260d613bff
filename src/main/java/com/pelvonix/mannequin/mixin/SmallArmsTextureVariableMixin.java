/*
 * Makes SmallArmsTextureVariable.getBoolean return true for slim mannequins and for certain armor
 * stands, taking the entity from the DataContext. A MannequinEntity with isSlimSkin forces true at
 * once. Unlike SkinTypedValueMixin, a non-slim mannequin is not returned early: it falls through
 * to the armor stand test, which it passes only if it is also an ArmorStand. That test uses the
 * m_9236_().f_46443_ flag, a non-empty name-derived owner and d.c.
 */
package com.pelvonix.mannequin.mixin;

import com.pelvonix.mannequin.MannequinEntity;
import com.pelvonix.mannequin.Secret;
import com.pelvonix.mannequin.obf.d;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.threetag.palladium.client.dynamictexture.variable.SmallArmsTextureVariable;
import net.threetag.palladium.util.context.DataContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SmallArmsTextureVariable.class, remap = false)
public class SmallArmsTextureVariableMixin {

    @Inject(method = "getBoolean(Lnet/threetag/palladium/util/context/DataContext;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private void mannequin$forceSlimForSlimMannequin(DataContext context, CallbackInfoReturnable<Boolean> cir) {
        Entity entity = context.getEntity();
        if (entity instanceof MannequinEntity mannequin && mannequin.isSlimSkin()) {
            cir.setReturnValue(true);
            return;
        }
        if (entity instanceof ArmorStand armorStand && entity.m_9236_().f_46443_) {
            Component name = armorStand.m_7770_();
            // A null name gives the Secret.d value instead of throwing. The derivation matches
            // formatOwner and ownerFromName in the other mixins.
            String owner = name == null ? Secret.d("") : name.getString().replaceAll(Secret.d(""), Secret.d("")).trim();
            if (!owner.isEmpty() && d.c(owner)) {
                // When the test fails, no value is set and the original getBoolean decides.
                cir.setReturnValue(true);
            }
        }
    }
}
