package com.pelvonix.mru.compat;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.pelvonix.mru.MRUEntity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The client's skin look-up by player name, filled the way the game fills player heads.
 */
@OnlyIn(Dist.CLIENT)
public final class NameTags {
    public static final class SkinSelection {
        public final ResourceLocation texture;
        public final boolean slim;

        SkinSelection(ResourceLocation texture, boolean slim) {
            this.texture = texture;
            this.slim = slim;
        }
    }

    private static final Map<String, SkinSelection> selections = new ConcurrentHashMap<>();
    private static final Set<String> requested = ConcurrentHashMap.newKeySet();
    private static SkinManager skinManager;

    public static void init() {
        skinManager = Minecraft.m_91087_().m_91109_();
    }

    /** The name on a stand: its custom name without colour codes, or "" when it has none. */
    public static String extractTag(Component customName) {
        return customName == null ? "" : ColorCodeStripper.stripColorCodes(customName.getString());
    }

    /** Starts the look-up of a player's profile and skin, once per name. */
    public static void applyName(String name) {
        if (!requested.add(name)) return;
        SkullBlockEntity.m_155738_(new GameProfile(null, name), profile -> {
            MinecraftProfileTexture skin = skinManager.m_118815_(profile).get(MinecraftProfileTexture.Type.SKIN);
            if (skin != null) {
                selections.put(name, new SkinSelection(skinManager.m_118825_(skin, MinecraftProfileTexture.Type.SKIN),
                        "slim".equals(skin.getMetadata("model"))));
            }
        });
    }

    public static SkinSelection findSkinSelection(String name) {
        return selections.get(name);
    }

    public static boolean isSlimTag(String name) {
        SkinSelection selection = selections.get(name);
        return selection != null && selection.slim;
    }

    /** Gives the mannequin its owner's skin once it is known. */
    public static void update(MRUEntity entity) {
        String owner = entity.getOwner();
        applyName(owner);
        SkinSelection selection = findSkinSelection(owner);
        if (selection != null) {
            entity.setTexture(selection.texture);
            entity.setSlim(selection.slim);
        }
    }
}
