/*
 * Registers MannequinRenderer's constructor as the renderer factory for the entity type from a.b,
 * on the client-only mod event bus.
 */
package com.pelvonix.mannequin.client;

import com.pelvonix.mannequin.obf.a;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mannequin", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public class MannequinClient {

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(a.b.get(), MannequinRenderer::new);
    }
}
