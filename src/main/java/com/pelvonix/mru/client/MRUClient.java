/*
 * Registers client-only hooks on the mod event bus for the mod id mannequin. It initialises name
 * tags at client setup, adds a SuitReload reload listener, and binds MRURenderer as the renderer
 * for the registered MRU entity type.
 */
package com.pelvonix.mru.client;

import com.pelvonix.mru.compat.MRUEntityRegistry;
import com.pelvonix.mru.compat.NameTags;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid= "mannequin", bus=Mod.EventBusSubscriber.Bus.MOD, value= Dist.CLIENT)
public class MRUClient {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event){
        NameTags.init();
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(new SuitReload());
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The entity type is read from a registry holder with get(), so this handler depends on
        // that registration having completed before renderers are registered.
        event.registerEntityRenderer(MRUEntityRegistry.mruEntity.get(), MRURenderer::new);
    }
}
