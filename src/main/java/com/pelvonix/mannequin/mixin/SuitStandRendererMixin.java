/*
 * After SuitStandRenderer's constructor finishes, rebuilds its layer list through
 * LivingEntityRendererAccessor. Every HumanoidArmorLayer is removed. A MannequinSuitStandSkinLayer
 * and a MannequinSuitStandArmorLayer are then inserted as an adjacent pair, just after the first
 * ColorableSuitStandLayer, or at the front when there is none. Layers render in list order, so the
 * skin draws after the colorable layer and before the armor.
 */
package com.pelvonix.mannequin.mixin;

import com.pelvonix.mannequin.client.MannequinSuitStandArmorLayer;
import com.pelvonix.mannequin.client.MannequinSuitStandSkinLayer;

import java.util.List;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.threetag.palladium.client.renderer.entity.SuitStandRenderer;
import net.threetag.palladium.client.renderer.renderlayer.ColorableSuitStandLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SuitStandRenderer.class)
public class SuitStandRendererMixin {

    @Inject(method = "<init>", at = @At("TAIL"))
    private void mannequin$addSkinAndSlimArmorLayer(EntityRendererProvider.Context context, CallbackInfo ci) {
        SuitStandRenderer self = (SuitStandRenderer) (Object) this;
        // A raw List lets the custom layers be added whatever the list's declared generic type.
        @SuppressWarnings({"unchecked", "rawtypes"})
        List layers = ((LivingEntityRendererAccessor) self).getLayers();
        // Removal happens before the index search, so insertAt counts positions in the shortened
        // list. For example, [armor, colorable, X] becomes [colorable, X] and insertAt becomes 1.
        layers.removeIf(l -> l instanceof HumanoidArmorLayer<?, ?, ?>);
        int insertAt = 0;
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) instanceof ColorableSuitStandLayer) {
                insertAt = i + 1;
                break;
            }
        }
        layers.add(insertAt, new MannequinSuitStandSkinLayer((RenderLayerParent) self, context));
        // Using insertAt + 1 keeps the armor layer directly after the skin layer.
        layers.add(insertAt + 1, new MannequinSuitStandArmorLayer((RenderLayerParent) self, context));
    }
}
