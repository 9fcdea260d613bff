/*
 * Client-only breathing animation for armor stand models. isBreathing decides whether a stand
 * should animate, and animateArms adds a time-driven sway to two model parts.
 */
package com.pelvonix.mru.compat;

import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.Secret;

import java.util.Optional;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.threetag.palladium.util.property.BooleanProperty;
import net.threetag.palladium.util.property.EntityPropertyHandler;

@OnlyIn(Dist.CLIENT)
public final class BreathAnimator {
    /**
     * MRUEntity instances answer from their own state. Any other stand needs a registered
     * BooleanProperty holding TRUE, and a missing handler counts as false.
     */
    public static boolean isBreathing(ArmorStand stand) {
        if (stand instanceof MRUEntity mannequin) return mannequin.isBreathing();
        Optional<EntityPropertyHandler> handler = EntityPropertyHandler.getHandler(stand);
        return handler.isPresent() && handler.get().getPropertyByName(Secret.d("")) instanceof BooleanProperty bp && bp.isRegistered(stand) && Boolean.TRUE.equals(bp.get(stand));
    }

    /**
     * The offsets are added to the pose that is already set, so calling this twice in one frame
     * doubles the movement. The two parts move by equal amounts in opposite directions, at two
     * rates.
     */
    public static void animateArms(HumanoidModel<?> model, float time) {
        model.f_102811_.f_104205_ += Mth.m_14089_(time * 0.09f) * 0.05f + 0.05f;
        model.f_102812_.f_104205_ -= Mth.m_14089_(time * 0.09f) * 0.05f + 0.05f;
        model.f_102811_.f_104203_ += Mth.m_14031_(time * 0.067f) * 0.05f;
        model.f_102812_.f_104203_ -= Mth.m_14031_(time * 0.067f) * 0.05f;
    }
}
