/*
 * Mixin config plugin that decides, for each target class, whether a mixin is applied. Targets
 * under one package prefix are applied only when a particular mod file is in FML's loading mod
 * list, and every other target is always applied. The remaining hooks do nothing or return null,
 * adding no extra mixins and no refmap override.
 */
package com.pelvonix.mru.mixin;

import com.pelvonix.mru.Secret;

import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Skips the Palladium-dependent mixins when Palladium isn't present.
 */
public class MRUMixinPlugin implements IMixinConfigPlugin {

    private static final String PALLADIUM_PACKAGE = "";
    /**
     * Evaluated once during class initialisation, so the answer stays fixed for the session even
     * if shouldApplyMixin is called many times.
     */
    private static final boolean PALLADIUM_LOADED = FMLLoader.getLoadingModList()
            .getModFileById(Secret.decode("")) != null;

    @Override
    public void onLoad(String mixinPackage) {}

    @Override
    public String getRefMapperConfig() { return null; }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Targets matching this prefix follow the cached PALLADIUM_LOADED result instead of being
        // applied unconditionally.
        if (targetClassName.startsWith(Secret.decode(""))) {
            return PALLADIUM_LOADED;
        }
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}

    @Override
    public List<String> getMixins() { return null; }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass,
                         String mixinClassName, IMixinInfo mixinInfo) {}

    @Override
    public void postApply(String targetClassName, ClassNode targetClass,
                          String mixinClassName, IMixinInfo mixinInfo) {}
}
