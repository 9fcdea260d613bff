/*
 * Reloads armor rules as a resource reload step. ArmorRules.loadRules reads them from the resource
 * manager on the background executor, and the result then waits at the preparation barrier.
 * ArmorRules.applyRules installs the rules on the foreground executor.
 */
package com.pelvonix.mru.client;

import com.pelvonix.mru.Secret;
import com.pelvonix.mru.compat.ArmorRules;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class SuitReload implements PreparableReloadListener {
	@Override public String m_7812_() { return Secret.d(""); }

	@Override
	public CompletableFuture<Void> m_5540_(PreparationBarrier stage, ResourceManager rm,
										   ProfilerFiller bg, ProfilerFiller fg, Executor bgEx, Executor fgEx) {
		// If loadRules throws, the future completes exceptionally and applyRules is never called.
		return CompletableFuture
				.supplyAsync(() -> ArmorRules.loadRules(rm), bgEx)
				.thenCompose(stage::m_6769_)
				.thenAcceptAsync(ArmorRules::applyRules, fgEx);
	}
}
