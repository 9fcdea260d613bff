// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, GameProfile profile) {
        super(level, profile);
    }
}
