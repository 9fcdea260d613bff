// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.world.level.block.entity;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.PlayerDirectory;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;

public class SkullBlockEntity {
    /** Fills a profile from the profile service; the answer reaches the callback on the client's main thread. */
    public static void m_155738_(GameProfile profile, Consumer<GameProfile> callback) {
        GameProfile filled = PlayerDirectory.find(profile.getName())
                .map(p -> new GameProfile(p.id(), p.name())).orElse(profile);
        Minecraft.m_91087_().execute(() -> callback.accept(filled));
    }
}
