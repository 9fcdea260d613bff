package com.pelvonix.mru;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.mixin.MixinLauncher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** The launcher's part, before JUnit finds (and so loads) the test classes: the loaded mods counted, Mixin started. */
public class MixinLauncherListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // Surefire also lists the tests inside Maven's own JVM, where they are not on the application class path.
        if (getClass().getClassLoader() != ClassLoader.getSystemClassLoader()) return;
        // The Palladium tests run with -Dpalladium=true; the id the code asks for is hidden, so blank.
        if (Boolean.getBoolean("palladium")) FMLLoader.getLoadingModList().addLoadedMod("");
        MixinLauncher.start("mannequin.mixins.json");
    }
}
