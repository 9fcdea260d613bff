// Stand-in for Mojang's blaze3d / math classes: a small replacement of the members the mod calls, not Mojang's code.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
