// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.util.property;

import net.minecraft.world.entity.Entity;

/** A named value kept per entity by its property handler. */
public abstract class PalladiumProperty<T> {
    private final String key;

    protected PalladiumProperty(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public T get(Entity entity) {
        return EntityPropertyHandler.getHandler(entity).map(handler -> handler.get(this)).orElse(null);
    }

    public boolean isRegistered(Entity entity) {
        return EntityPropertyHandler.getHandler(entity).map(handler -> handler.isRegistered(this)).orElse(false);
    }
}
