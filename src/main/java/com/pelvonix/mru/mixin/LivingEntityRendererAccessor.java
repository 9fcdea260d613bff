/*
 * Reads a LivingEntityRenderer's layer list through a Mixin accessor: cast a renderer to this
 * interface and call getLayers; remap is off, so the field name is used as written.
 */
package com.pelvonix.mru.mixin;

import java.util.List;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LivingEntityRenderer.class)
public interface LivingEntityRendererAccessor {
    @Accessor(value = "f_115291_", remap = false)
    List<RenderLayer<?, ?>> getLayers();
}
