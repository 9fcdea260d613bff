// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;

/** Palladium's armour stand that shows a suit. */
public class SuitStand extends ArmorStand {
    public static final EntityType<SuitStand> TYPE =
            EntityType.Builder.<SuitStand>m_20704_(SuitStand::new, net.minecraft.world.entity.MobCategory.MISC).m_20699_(0.5F, 1.975F).m_20712_("suit_stand");

    public SuitStand(EntityType<? extends SuitStand> type, Level level) {
        super(type, level);
    }
}
