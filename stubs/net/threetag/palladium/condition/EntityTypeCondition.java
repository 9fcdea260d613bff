// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.condition;

import net.minecraft.world.entity.EntityType;
import net.threetag.palladium.util.context.DataContext;

/** True when the context's entity is of the type. */
public class EntityTypeCondition {
    private final EntityType<?> entityType;

    public EntityTypeCondition(EntityType<?> entityType) {
        this.entityType = entityType;
    }

    public boolean active(DataContext context) {
        return context.getEntity() != null && context.getEntity().m_6095_() == entityType;
    }
}
