// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.client.resources;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.PlayerDirectory;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Skins from the profile service's directory, each registered under skins/ and its hash. */
public class SkinManager {
    public Map<MinecraftProfileTexture.Type, MinecraftProfileTexture> m_118815_(GameProfile profile) {
        return PlayerDirectory.find(profile.getName())
                .filter(p -> p.id().equals(profile.getId()) && p.skinUrl() != null)
                .map(p -> Map.of(MinecraftProfileTexture.Type.SKIN,
                        new MinecraftProfileTexture(p.skinUrl(), p.slim() ? Map.of("model", "slim") : Map.of())))
                .orElse(Map.of());
    }

    public ResourceLocation m_118825_(MinecraftProfileTexture texture, MinecraftProfileTexture.Type type) {
        return new ResourceLocation("skins/" + texture.getHash());
    }
}
