/*
 * Poses a player model from an armor stand's stored rotations instead of from movement.
 * poseArmorStand copies six stored rotations into model parts in radians and adds small arm
 * offsets for a breathing MannequinEntity. It then passes each base part to a paired part's
 * m_104315_. Last, hideCoveredSkinLayers sets part visibility from worn items, per-item values
 * from e.a and, when b.a() is true, Palladium's body-part call.
 */
package com.pelvonix.mannequin.client;

import com.pelvonix.mannequin.MannequinEntity;
import com.pelvonix.mannequin.Secret;
import com.pelvonix.mannequin.obf.b;
import com.pelvonix.mannequin.obf.e;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Rotations;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.threetag.palladium.entity.BodyPart;

@OnlyIn(Dist.CLIENT)
public class MannequinModel extends PlayerModel<MannequinEntity> {

    /**
     * This order is the priority resolveCovered uses, so a head item's configured value wins over
     * a chest item's, and so on down to the feet.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    public MannequinModel(ModelPart root, boolean bl) { super(root, bl); }

    /**
     * Only the entity and ageInTicks are used; limb swing, head yaw and pitch are ignored, so
     * movement never disturbs the stored pose.
     */
    public void setupAnim(MannequinEntity entity, float limbSwing, float limbSwingAmount,
                          float ageInTicks, float netHeadYaw, float headPitch) {
        poseArmorStand(this, entity, ageInTicks);
    }

    /**
     * Public and static so it can pose any PlayerModel from any ArmorStand; the breathing offsets
     * apply only when the stand is a MannequinEntity.
     */
    public static void poseArmorStand(PlayerModel<?> model, ArmorStand stand, float ageInTicks) {
        Rotations headRot = stand.m_31680_();
        // Each of the three Rotations components is read in degrees and stored in radians; for
        // example, a value of 90 becomes about 1.5708.
        model.f_102808_.f_104203_ = toRadians(headRot.m_123156_());
        model.f_102808_.f_104204_ = toRadians(headRot.m_123157_());
        model.f_102808_.f_104205_ = toRadians(headRot.m_123158_());

        Rotations bodyRot = stand.m_31685_();
        model.f_102810_.f_104203_ = toRadians(bodyRot.m_123156_());
        model.f_102810_.f_104204_ = toRadians(bodyRot.m_123157_());
        model.f_102810_.f_104205_ = toRadians(bodyRot.m_123158_());

        Rotations rightArmRot = stand.m_31688_();
        model.f_102812_.f_104203_ = toRadians(rightArmRot.m_123156_());
        model.f_102812_.f_104204_ = toRadians(rightArmRot.m_123157_());
        model.f_102812_.f_104205_ = toRadians(rightArmRot.m_123158_());

        Rotations leftArmRot = stand.m_31689_();
        model.f_102811_.f_104203_ = toRadians(leftArmRot.m_123156_());
        model.f_102811_.f_104204_ = toRadians(leftArmRot.m_123157_());
        model.f_102811_.f_104205_ = toRadians(leftArmRot.m_123158_());

        Rotations rightLegRot = stand.m_31691_();
        model.f_102814_.f_104203_ = toRadians(rightLegRot.m_123156_());
        model.f_102814_.f_104204_ = toRadians(rightLegRot.m_123157_());
        model.f_102814_.f_104205_ = toRadians(rightLegRot.m_123158_());

        Rotations leftLegRot = stand.m_31694_();
        model.f_102813_.f_104203_ = toRadians(leftLegRot.m_123156_());
        model.f_102813_.f_104204_ = toRadians(leftLegRot.m_123157_());
        model.f_102813_.f_104205_ = toRadians(leftLegRot.m_123158_());

        // Breathing adds opposite-signed offsets to the two arm parts after their stored
        // rotations, so they move as mirror images. Where m_14089_(ageInTicks * 0.09f) returns 1,
        // the part posed from leftArmRot gains 0.05 + 0.05 = 0.1 radians on its third component
        // and the rightArmRot part loses 0.1. Where it returns 0, each shifts by 0.05.
        if (stand instanceof MannequinEntity mannequin && mannequin.isBreathing()) {
            model.f_102811_.f_104205_ += Mth.m_14089_(ageInTicks * 0.09f) * 0.05f + 0.05f;
            model.f_102812_.f_104205_ -= Mth.m_14089_(ageInTicks * 0.09f) * 0.05f + 0.05f;
            model.f_102811_.f_104203_ += Mth.m_14031_(ageInTicks * 0.067f) * 0.05f;
            model.f_102812_.f_104203_ -= Mth.m_14031_(ageInTicks * 0.067f) * 0.05f;
        }

        // Both arm parts take their visibility from the one stand flag m_31671_, and
        // hideCoveredSkinLayers later reads it for the arm overlays.
        model.f_102812_.f_104207_ = stand.m_31671_();
        model.f_102811_.f_104207_ = stand.m_31671_();

        // Runs after every rotation, breathing included, is final, so each paired part's m_104315_
        // receives its base part in its finished state.
        model.f_102809_.m_104315_(model.f_102808_);
        model.f_103376_.m_104315_(model.f_102814_);
        model.f_103377_.m_104315_(model.f_102813_);
        model.f_103374_.m_104315_(model.f_102812_);
        model.f_103375_.m_104315_(model.f_102811_);
        model.f_103378_.m_104315_(model.f_102810_);

        hideCoveredSkinLayers(model, stand);
    }

    /**
     * A part is shown only when resolveCovered reports it uncovered. For example, with a helmet in
     * HEAD and no e.a value for any worn item, the headRot part and its pair fall back to
     * hasItem(HEAD) = true and are hidden. An e.a value of false for that helmet keeps them
     * visible.
     */
    public static void hideCoveredSkinLayers(PlayerModel<?> model, ArmorStand stand) {
        String configPath = e.a(stand);

        model.f_102808_.f_104207_  = !resolveCovered(stand, configPath, Secret.d(""), hasItem(stand, EquipmentSlot.HEAD));
        model.f_102809_.f_104207_  = !resolveCovered(stand, configPath, Secret.d(""), hasItem(stand, EquipmentSlot.HEAD));
        model.f_103378_.f_104207_  = !resolveCovered(stand, configPath, Secret.d(""), hasItem(stand, EquipmentSlot.CHEST));
        // Arm overlays have no item-based fallback, so only a configured value hides them, and
        // they also stay hidden whenever the base arm part is hidden.
        model.f_103374_.f_104207_  = !resolveCovered(stand, configPath, Secret.d(""), false) && model.f_102812_.f_104207_;
        model.f_103375_.f_104207_  = !resolveCovered(stand, configPath, Secret.d(""), false) && model.f_102811_.f_104207_;
        model.f_103376_.f_104207_  = !resolveCovered(stand, configPath, Secret.d(""), hasItem(stand, EquipmentSlot.LEGS));
        model.f_103377_.f_104207_  = !resolveCovered(stand, configPath, Secret.d(""), hasItem(stand, EquipmentSlot.LEGS));

        applyPalladiumHiddenParts(model, stand);
    }

    /**
     * Runs last, so whatever visibility the Palladium call sets is not overwritten by the armor
     * checks above; it is skipped entirely when b.a() is false.
     */
    private static void applyPalladiumHiddenParts(PlayerModel<?> model, ArmorStand stand) {
        if (!b.a()) return;
        BodyPart.hideHiddenOrRemovedParts(model, stand, BodyPart.getModifiedBodyParts(stand, false));
    }

    // First worn armor item with a configured value decides; otherwise the fallback is used
    private static boolean resolveCovered(ArmorStand stand, String configPath,
                                          String part, boolean vanillaFallback) {
        // Every slot is checked for every part, so an item in FEET can decide head visibility when
        // no earlier slot gives a value. Empty slots and null values are skipped; with a
        // chestplate and boots both configured, the chestplate's value applies.
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = stand.m_6844_(slot);
            if (!stack.m_41619_()) {
                // Values are looked up by the item's registry key string.
                String itemId = BuiltInRegistries.f_257033_
                        .m_7981_(stack.m_41720_()).toString();
                Boolean override = e.a(itemId, configPath, part);
                if (override != null) return override;
            }
        }
        return vanillaFallback;
    }

    private static boolean hasItem(ArmorStand stand, EquipmentSlot slot) {
        return !stand.m_6844_(slot).m_41619_();
    }

    private static float toRadians(float degrees) { return degrees * ((float) Math.PI / 180F); }

    /**
     * Both overloads cast to MannequinEntity, so any other entity passed through them throws
     * ClassCastException; poseArmorStand takes plain stands directly.
     */
    public void m_6973_(LivingEntity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        setupAnim((MannequinEntity) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }

    public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount,
                        float ageInTicks, float netHeadYaw, float headPitch) {
        setupAnim((MannequinEntity) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
