// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

/** Bakes every layer as a humanoid with the player's overlay parts. */
public class EntityModelSet {
    private static final String[] PARTS = {"head", "hat", "body", "right_arm", "left_arm", "right_leg", "left_leg",
            "left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket"};

    public ModelPart m_171103_(ModelLayerLocation location) {
        Map<String, ModelPart> children = new HashMap<>();
        for (String name : PARTS) children.put(name, new ModelPart(Map.of()));
        return new ModelPart(children);
    }
}
