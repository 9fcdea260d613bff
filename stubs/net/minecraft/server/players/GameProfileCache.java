// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.PlayerDirectory;

import java.util.Optional;
import java.util.function.Consumer;

/** Asks the profile service for a name, as an online-mode server does. */
public class GameProfileCache {
    public void m_143967_(String name, Consumer<Optional<GameProfile>> callback) {
        callback.accept(PlayerDirectory.find(name).map(p -> new GameProfile(p.id(), p.name())));
    }
}
