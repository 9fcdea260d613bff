// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.util.context;

import net.minecraft.world.entity.Entity;

public final class DataContextType<T> {
    public static final DataContextType<Entity> ENTITY = new DataContextType<>();
}
