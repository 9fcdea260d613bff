// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    public abstract void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
}
