// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.util.context;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class DataContext {
    private final Map<DataContextType<?>, Object> values = new HashMap<>();

    public static DataContext forEntity(Entity entity) {
        DataContext context = new DataContext();
        context.values.put(DataContextType.ENTITY, entity);
        return context;
    }

    public static DataContext forArmorInSlot(LivingEntity entity, EquipmentSlot slot) {
        return forEntity(entity);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataContextType<T> type) {
        return (T) values.get(type);
    }

    public Entity getEntity() {
        return get(DataContextType.ENTITY);
    }
}
