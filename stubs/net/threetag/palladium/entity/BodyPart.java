// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.entity;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;

/** Body parts an entity's powers hide; items that hide the player's outer skin layer. */
public enum BodyPart {
    HEAD(m -> m.f_102808_), HEAD_OVERLAY(m -> m.f_102809_), CHEST(m -> m.f_102810_),
    RIGHT_ARM(m -> m.f_102811_), LEFT_ARM(m -> m.f_102812_), RIGHT_LEG(m -> m.f_102813_), LEFT_LEG(m -> m.f_102814_),
    CHEST_OVERLAY(m -> m instanceof PlayerModel<?> p ? p.f_103378_ : null),
    RIGHT_ARM_OVERLAY(m -> m instanceof PlayerModel<?> p ? p.f_103375_ : null),
    LEFT_ARM_OVERLAY(m -> m instanceof PlayerModel<?> p ? p.f_103374_ : null),
    RIGHT_LEG_OVERLAY(m -> m instanceof PlayerModel<?> p ? p.f_103377_ : null),
    LEFT_LEG_OVERLAY(m -> m instanceof PlayerModel<?> p ? p.f_103376_ : null);

    public static final Set<Item> HIDES_LAYER = new HashSet<>();
    private static final Map<Entity, Set<BodyPart>> hidden = new WeakHashMap<>();
    private final Function<HumanoidModel<?>, ModelPart> part;

    BodyPart(Function<HumanoidModel<?>, ModelPart> part) {
        this.part = part;
    }

    /** What a power does to the entity: hides these parts. */
    public static void hide(Entity entity, BodyPart... parts) {
        hidden.computeIfAbsent(entity, e -> EnumSet.noneOf(BodyPart.class)).addAll(List.of(parts));
    }

    public static List<BodyPart> getModifiedBodyParts(Entity entity, boolean firstPerson) {
        return List.copyOf(hidden.getOrDefault(entity, Set.of()));
    }

    public static void hideHiddenOrRemovedParts(HumanoidModel<?> model, Entity entity, Collection<BodyPart> parts) {
        for (BodyPart bodyPart : parts) {
            ModelPart modelPart = bodyPart.part.apply(model);
            if (modelPart != null) modelPart.f_104207_ = false;
        }
    }
}
