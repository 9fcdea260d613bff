// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.util.property;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.threetag.palladium.event.PalladiumEvents;

/** An entity's properties; made on first use, when the register-property listeners add theirs. */
public class EntityPropertyHandler {
    private static final Map<Entity, EntityPropertyHandler> handlers = new WeakHashMap<>();
    private final Entity entity;
    private final Map<PalladiumProperty<?>, Object> values = new LinkedHashMap<>();

    private EntityPropertyHandler(Entity entity) {
        this.entity = entity;
    }

    public static synchronized Optional<EntityPropertyHandler> getHandler(Entity entity) {
        EntityPropertyHandler known = handlers.get(entity);
        if (known != null) return Optional.of(known);
        EntityPropertyHandler handler = new EntityPropertyHandler(entity);
        handlers.put(entity, handler);
        PalladiumEvents.REGISTER_PROPERTY.invoke(listener -> listener.register(handler));
        return Optional.of(handler);
    }

    public Entity getEntity() {
        return entity;
    }

    public <T> void register(PalladiumProperty<T> property, T defaultValue) {
        values.put(property, defaultValue);
    }

    public boolean isRegistered(PalladiumProperty<?> property) {
        return values.containsKey(property);
    }

    public PalladiumProperty<?> getPropertyByName(String name) {
        for (PalladiumProperty<?> property : values.keySet()) {
            if (property.getKey().equals(name)) return property;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(PalladiumProperty<T> property) {
        return (T) values.get(property);
    }

    public <T> void set(PalladiumProperty<T> property, T value) {
        // Only stores the value and does nothing more; Palladium's handler also syncs a changed
        // value to clients.
        if (values.containsKey(property)) values.put(property, value);
    }
}
