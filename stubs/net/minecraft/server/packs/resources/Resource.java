// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.StringReader;

public class Resource {
    private final String packId;
    private final String content;

    public Resource(String packId, String content) {
        this.packId = packId;
        this.content = content;
    }

    public String m_215506_() {
        return packId;
    }

    public BufferedReader m_215508_() {
        return new BufferedReader(new StringReader(content));
    }
}
