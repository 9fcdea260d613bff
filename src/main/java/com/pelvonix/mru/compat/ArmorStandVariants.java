/*
 * Reads and writes per-stand properties kept by Palladium's EntityPropertyHandler: two string
 * properties and two boolean ones. registerProperties must have run before the accessors can find
 * anything. Each accessor looks its property up by name on the stand's handler. If the handler or
 * the property is missing, it does nothing or returns a default. getVariant can fall back to the
 * variant stored on an MRUEntity, and syncVariant copies a usable variant into both places.
 */
package com.pelvonix.mru.compat;

import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.Secret;

import java.util.Optional;

import net.minecraft.world.entity.decoration.ArmorStand;
import net.threetag.palladium.entity.SuitStand;
import net.threetag.palladium.event.PalladiumEvents;
import net.threetag.palladium.util.property.BooleanProperty;
import net.threetag.palladium.util.property.EntityPropertyHandler;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.StringProperty;

public final class ArmorStandVariants {
    /**
     * These static property instances are shared by every armor stand, because registerProperties
     * attaches the same objects to each stand's handler.
     */
    private static BooleanProperty flagProperty = new BooleanProperty(Secret.d(""));
    private static StringProperty textProperty = new StringProperty(Secret.d(""));
    private static BooleanProperty visibleProperty = new BooleanProperty(Secret.d(""));
    private static StringProperty variantProperty = new StringProperty(Secret.d(""));

    public static void registerProperties() {
        // The hook fires for every entity's handler, but only ArmorStand instances receive the
        // properties.
        PalladiumEvents.REGISTER_PROPERTY.register(handler -> {
            if (handler.getEntity() instanceof ArmorStand) {
                // A property is skipped when the handler already holds one under the looked-up
                // name, so a hook that runs twice for a handler adds no duplicates.
                if (handler.getPropertyByName(Secret.d("")) == null) {
                    handler.register(variantProperty, Secret.d(""));
                }
                if (handler.getPropertyByName(Secret.d("")) == null) {
                    handler.register(flagProperty, false);
                }
                if (handler.getPropertyByName(Secret.d("")) == null) {
                    handler.register(textProperty, Secret.d(""));
                }
                if (handler.getPropertyByName(Secret.d("")) == null) {
                    handler.register(visibleProperty, false);
                }
            }
        });
    }

    /**
     * A missing handler, a missing property or a null value each give null instead of an
     * exception, before the fallback is tried.
     */
    public static String getVariant(ArmorStand stand) {
        Optional<EntityPropertyHandler> handler = EntityPropertyHandler.getHandler(stand);
        PalladiumProperty<?> property = handler.isEmpty() ? null : handler.get().getPropertyByName(Secret.d(""));
        Object value = property == null ? null : handler.get().get(property);
        String result = value == null ? null : value.toString();

        // Fallback to MRUEntity's stored variant if property is empty
        if ((result == null || result.isEmpty() || Secret.d("").equals(result)) && stand instanceof MRUEntity mruEntity) {
            // This is reached only when the property gave nothing usable. If the stored variant is
            // unusable too, result is returned as it is, even if null.
            String mruVariant = mruEntity.getVariant();
            if (mruVariant != null && !mruVariant.isEmpty() && !Secret.d("").equals(mruVariant)) {
                return mruVariant;
            }
        }
        return result;
    }

    /**
     * Nothing is written unless getVariant produced a usable value, so an empty variant never
     * overwrites the entity. When getVariant fell back to the entity's own variant, this just
     * copies that value into the stand's property.
     */
    public static void syncVariant(MRUEntity entity, ArmorStand stand) {
        String variant = getVariant(stand);
        if (variant != null && !variant.isEmpty() && !Secret.d("").equals(variant)) {
            entity.setVariant(variant);
            setVariant(entity, variant);
        }
    }

    /**
     * Null or empty input is stored as a default string rather than as is.
     */
    public static void setVariant(ArmorStand stand, String variant) {
        String safeVariant = (variant != null && !variant.isEmpty()) ? variant : Secret.d("");
        EntityPropertyHandler.getHandler(stand).ifPresent(handler -> {
            PalladiumProperty<?> prop = handler.getPropertyByName(Secret.d(""));
            if (prop instanceof StringProperty sp) {
                handler.set(sp, safeVariant);
            }
        });
    }

    /**
     * A stored null value comes back as the text "null" because of String.valueOf.
     */
    public static String getStringProperty(ArmorStand stand) {
        return EntityPropertyHandler.getHandler(stand)
                .map(handler -> handler.getPropertyByName(Secret.d("")))
                .filter(prop -> prop instanceof StringProperty)
                .map(prop -> String.valueOf(prop.get(stand)))
                .orElse(Secret.d(""));
    }

    /**
     * Unlike setVariant, null and empty values are written unchanged.
     */
    public static void setStringProperty(ArmorStand stand, String value) {
        EntityPropertyHandler.getHandler(stand).ifPresent(handler -> {
            PalladiumProperty<?> prop = handler.getPropertyByName(Secret.d(""));
            if (prop instanceof StringProperty sp) {
                handler.set(sp, value);
            }
        });
    }

    /**
     * This returns true only for a SuitStand whose property is a BooleanProperty and was actually
     * written.
     */
    public static boolean setFlag(ArmorStand stand, boolean value) {
        if (!(stand instanceof SuitStand)) {
            return false;
        }
        return EntityPropertyHandler.getHandler(stand).map(handler -> {
            PalladiumProperty<?> prop = handler.getPropertyByName(Secret.d(""));
            if (prop instanceof BooleanProperty bp) {
                handler.set(bp, value);
                return true;
            }
            return false;
        }).orElse(false);
    }

    /**
     * The property must also be registered on this stand, and a null value counts as false.
     */
    public static boolean isFlagSet(ArmorStand stand) {
        return EntityPropertyHandler.getHandler(stand).map(handler -> {
            PalladiumProperty<?> prop = handler.getPropertyByName(Secret.d(""));
            if (prop instanceof BooleanProperty bp && bp.isRegistered(stand)) {
                return Boolean.TRUE.equals(bp.get(stand));
            }
            return false;
        }).orElse(false);
    }

    /**
     * Unlike setFlag, there is no SuitStand check here.
     */
    public static boolean enableFlag(ArmorStand stand) {
        return EntityPropertyHandler.getHandler(stand).map(handler -> {
            PalladiumProperty<?> prop = handler.getPropertyByName(Secret.d(""));
            if (prop instanceof BooleanProperty bp) {
                handler.set(bp, true);
                return true;
            }
            return false;
        }).orElse(false);
    }

    public static boolean isSuitStand(ArmorStand stand) {
        return stand instanceof SuitStand;
    }
}
