/*
 * Runs at the end of the SuitStandRenderer constructor and edits the layer list reached through
 * LivingEntityRendererAccessor. It looks for a ColorableSuitStandLayer immediately followed by a
 * HumanoidArmorLayer, replaces that armor layer with an MRUSuitSkin, and inserts an MRUSuitArmor
 * right after it. If no such pair exists, the list is left unchanged and a warning lists the
 * simple class names of the layers present.
 */
package com.pelvonix.mru.mixin;

import com.pelvonix.mru.Secret;
import com.pelvonix.mru.client.MRUSuitArmor;
import com.pelvonix.mru.client.MRUSuitSkin;
import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.threetag.palladium.client.renderer.entity.SuitStandRenderer;
import net.threetag.palladium.client.renderer.renderlayer.ColorableSuitStandLayer;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the {@link HumanoidArmorLayer} that directly follows Palladium's
 * {@link ColorableSuitStandLayer} in {@link SuitStandRenderer} with
 * {@code MRUSuitSkin → MRUSuitArmor}.
 */
@Mixin(SuitStandRenderer.class)
public class SuitStandRendererMixin {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Injecting at TAIL means the constructor has already added its layers, so the scan sees the
     * complete list.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void mru$addLayers(EntityRendererProvider.Context ctx, CallbackInfo ci) {
        SuitStandRenderer self = (SuitStandRenderer) (Object) this;
        List layers = ((LivingEntityRendererAccessor) self).getLayers();

        // Look for the ColorableSuitStandLayer directly followed by the HumanoidArmorLayer.
        for (int i = 0; i < layers.size() - 1; i++) {
            if (layers.get(i) instanceof ColorableSuitStandLayer
                    && layers.get(i + 1) instanceof HumanoidArmorLayer) {
                // Removing at i + 1 and then inserting at i + 1 and i + 2 puts skin before armor.
                // For example, [A, Colorable, Armor, B] becomes [A, Colorable, MRUSuitSkin,
                // MRUSuitArmor, B].
                layers.remove(i + 1);
                layers.add(i + 1, new MRUSuitSkin((RenderLayerParent) self, ctx));
                layers.add(i + 2, new MRUSuitArmor((RenderLayerParent) self, ctx));
                // Returning after the first match replaces only one pair and skips the warning.
                return;
            }
        }
        // The expected layers weren't found; log the layers present.
        StringBuilder b = new StringBuilder();
        for (RenderLayer l : (List<RenderLayer>) layers) {
            // The separator is added before every name except the first, so the list has no
            // leading separator.
            if (b.length() > 0) b.append(Secret.decode(""));
            b.append(l.getClass().getSimpleName());
        }
        // The joined layer names are passed as the single argument of the warning.
        LOGGER.warn(Secret.decode(""), b);
    }
}
