// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.server.packs.resources;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** The resource at this location in every pack that has it, lowest pack first. */
    List<Resource> m_213829_(ResourceLocation location);
}
