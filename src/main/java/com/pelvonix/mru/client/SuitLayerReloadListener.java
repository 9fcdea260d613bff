/*
 * Runs SuitLayerLoader.load as this listener's preparation step during a resource reload.
 */
package com.pelvonix.mru.client;

import com.pelvonix.mru.Secret;
import com.pelvonix.mru.obf.SuitLayerLoader;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Reloads the suit layers from the resource manager on resource reload.
 */
@OnlyIn(Dist.CLIENT)
public final class SuitLayerReloadListener implements PreparableReloadListener {

    @Override
    public final CompletableFuture<Void> m_5540_(PreparableReloadListener.PreparationBarrier barrier, ResourceManager resourceManager, ProfilerFiller profilerFiller, ProfilerFiller profilerFiller2, Executor executor, Executor executor2) {
        // Loading runs on the first executor and must finish before the barrier's m_6769_ is
        // reached; the step on the second executor does nothing, so the apply phase has no work of
        // its own.
        return CompletableFuture.runAsync(() -> SuitLayerLoader.load(resourceManager), executor)
                .thenCompose(barrier::m_6769_)
                .thenAcceptAsync(unused -> {}, executor2);
    }

    @Override
    public final String m_7812_() { return Secret.text(""); }
}
