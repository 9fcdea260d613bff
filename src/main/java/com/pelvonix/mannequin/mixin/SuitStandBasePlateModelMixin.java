/*
 * Adds an idle sway to the parts f_102811_ and f_102812_ of a suit stand's base plate model,
 * running after setupAnim has posed them. It applies only when the entity has a property handler
 * whose property under the Secret.d name is a BooleanProperty registered for that entity and
 * holding TRUE. A missing handler, another property type or a false value returns without changes.
 */
package com.pelvonix.mannequin.mixin;

import com.pelvonix.mannequin.Secret;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.threetag.palladium.client.model.SuitStandBasePlateModel;
import net.threetag.palladium.entity.SuitStand;
import net.threetag.palladium.util.property.BooleanProperty;
import net.threetag.palladium.util.property.EntityPropertyHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = SuitStandBasePlateModel.class, remap = false)
public class SuitStandBasePlateModelMixin {

    @Inject(method = "setupAnim(Lnet/threetag/palladium/entity/SuitStand;FFFFF)V", at = @At("TAIL"), remap = false)
    private void mannequin$applyBreathing(SuitStand entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        var holder = EntityPropertyHandler.getHandler(entity);
        if (holder.isEmpty()) return;
        var prop = holder.get().getPropertyByName(Secret.d(""));
        if (!(prop instanceof BooleanProperty bp) || !bp.isRegistered(entity)) return;
        // Boolean.TRUE.equals also treats a null value as off, without unboxing.
        if (!Boolean.TRUE.equals(bp.get(entity))) return;
        HumanoidModel<?> self = (HumanoidModel<?>) (Object) this;
        float t = ageInTicks;
        // These offsets are added to the pose setupAnim already set. The two parts get the same
        // offset with opposite signs, so they move as a mirrored pair. The rates 0.090 and 0.067,
        // both driven only by ageInTicks, keep the two axes out of step.
        self.f_102811_.f_104205_ += (Mth.m_14089_(t * 0.090F) * 0.05F) + 0.05F;
        self.f_102812_.f_104205_ -= (Mth.m_14089_(t * 0.090F) * 0.05F) + 0.05F;
        self.f_102811_.f_104203_ += Mth.m_14031_(t * 0.067F) * 0.05F;
        self.f_102812_.f_104203_ -= Mth.m_14031_(t * 0.067F) * 0.05F;
    }
}
