// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.util;

import net.minecraft.world.entity.Entity;

/** A value with a wide-arms and a slim-arms version. */
public class SkinTypedValue<T> {
    private final T normal;
    private final T slim;

    public SkinTypedValue(T normal, T slim) {
        this.normal = normal;
        this.slim = slim;
    }

    public T get(boolean slim) {
        return slim ? this.slim : this.normal;
    }

    public T get(Entity entity) {
        return normal;
    }
}
