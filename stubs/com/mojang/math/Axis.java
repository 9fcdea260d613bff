// Stand-in for Mojang's blaze3d / math classes: a small replacement of the members the mod calls, not Mojang's code.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);

    Quaternionf byRadians(float radians);

    default Quaternionf m_252977_(float degrees) {
        return byRadians(degrees * ((float) Math.PI / 180F));
    }
}
