// Stand-in for the launcher's mixin part (in the game, Forge's launcher with Mixin's service for it): a small working
// replacement, not their code. It starts the real Mixin with the given configs and weaves classes as they load.
package net.minecraftforge.fml.loading.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.security.ProtectionDomain;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** Starts Mixin for the client (which here runs in one JVM with the server); call it before any class a mixin targets loads. */
public final class MixinLauncher {
    private static boolean started;

    public static synchronized void start(String... configs) {
        if (started) return;
        started = true;
        System.setProperty("mixin.service", MixinLauncherService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs) Mixins.addConfiguration(config);
        MixinLauncherService service = (MixinLauncherService) MixinService.getService();
        service.gotoPhase(MixinEnvironment.Phase.INIT);
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = service.createTransformer();
        ByteBuddyAgent.install().addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != ClassLoader.getSystemClassLoader()) return null;
                String className = name.replace('/', '.');
                try {
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable failure) {
                    // Mixin has logged why. As in the game, the class then does not load: a thrown exception would be
                    // ignored here, so the bytes handed back are no class file.
                    return new byte[1];
                }
            }
        });
    }
}
