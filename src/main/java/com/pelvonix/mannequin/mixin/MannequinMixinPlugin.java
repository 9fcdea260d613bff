/*
 * Mixin config plugin that gates the mixins it governs on one condition: shouldApplyMixin returns
 * true only when FMLLoader's loading mod list has a mod file for the ID given by Secret.d. The
 * other hooks do nothing, and the nulls from getRefMapperConfig and getMixins leave the default
 * refmap and add no extra mixin classes.
 */
package com.pelvonix.mannequin.mixin;

import com.pelvonix.mannequin.Secret;

import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class MannequinMixinPlugin implements IMixinConfigPlugin {

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // Both arguments are ignored, so every target and mixin pair gets the same answer.
        return FMLLoader.getLoadingModList().getModFileById(Secret.d("")) != null;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        return null;
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
