// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.threetag.palladium.util.property.EntityPropertyHandler;

public class PalladiumEvents {
    public static final Event<RegisterProperty> REGISTER_PROPERTY = new Event<>();

    @FunctionalInterface
    public interface RegisterProperty {
        void register(EntityPropertyHandler handler);
    }

    public static class Event<T> {
        private final List<T> listeners = new CopyOnWriteArrayList<>();

        public void register(T listener) {
            listeners.add(listener);
        }

        public void invoke(Consumer<T> call) {
            listeners.forEach(call);
        }
    }
}
