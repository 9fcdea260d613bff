/*
 * Poses a player-shaped model from an armor stand's stored rotations and decides which skin parts
 * and overlays to hide under worn armor. setupAnim runs the base animation, then poseStand
 * overwrites six part rotations, adds breathing sway, syncs the overlay parts and computes
 * visibility. The returned bit mask and the arms flag are kept in fields, and the render override
 * m_7695_ reapplies them just before drawing, so the last setupAnim's result holds at draw time.
 * hideCovered consults configured rules first and inspects worn items only when no rule applies.
 */
package com.pelvonix.mru.client;

import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.Secret;
import com.pelvonix.mru.compat.ArmorRules;
import com.pelvonix.mru.compat.BreathAnimator;
import com.pelvonix.mru.compat.ModLoadedCheck;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.core.Rotations;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.threetag.palladium.client.renderer.item.armor.ArmorRendererData;
import net.threetag.palladium.entity.BodyPart;
import net.threetag.palladium.item.ArmorWithRenderer;
import net.threetag.palladium.util.context.DataContext;

@OnlyIn(Dist.CLIENT)
public class MRUModel extends PlayerModel<MRUEntity> {
    /**
     * Bit flags combined into the mask that hideCovered returns. Each is a distinct power of two
     * so they can be ORed together: for example, HIDE_HAT | HIDE_PANTS = 18.
     */
    private static final int HIDE_HEAD = 1;
    private static final int HIDE_HAT = 2;
    private static final int HIDE_JACKET = 4;
    private static final int HIDE_SLEEVES = 8;
    private static final int HIDE_PANTS = 16;

    /**
     * State carried from setupAnim to the next m_7695_. currentStand stays null until the first
     * setupAnim, and in that case m_7695_ applies no hides at all.
     */
    private MRUEntity currentStand;
    private int hiddenOverlays;
    private boolean showArms;

    public MRUModel(ModelPart part, boolean slim) {
        super(part, slim);
    }

    public void setupAnim(MRUEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The base animation runs first, so poseStand's overwrites take precedence over walk and
        // head-look rotations for every part it sets.
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.currentStand = entity;
        this.showArms = entity.m_31671_();
        // The mask returned here is stored rather than applied directly, because m_7695_
        // re-applies it at draw time.
        this.hiddenOverlays = poseStand(this, entity, ageInTicks);
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Apart from the two arm parts, which always take showArms, parts are only hidden here and
        // never shown again. Showing them again is left to resetVisibility in the next poseStand.
        if (this.currentStand != null) {
            this.f_102812_.f_104207_ = this.showArms;
            this.f_102811_.f_104207_ = this.showArms;

            // Example: hiddenOverlays 9 (HIDE_HEAD | HIDE_SLEEVES) hides the head part and both
            // sleeve parts and leaves the hat, jacket and pants parts as they were.
            if ((this.hiddenOverlays & HIDE_HEAD) != 0) {
                this.f_102808_.f_104207_ = false;
            }

            if ((this.hiddenOverlays & HIDE_HAT) != 0) {
                this.f_102809_.f_104207_ = false;
            }

            if ((this.hiddenOverlays & HIDE_JACKET) != 0) {
                this.f_103378_.f_104207_ = false;
            }

            if ((this.hiddenOverlays & HIDE_SLEEVES) != 0) {
                this.f_103374_.f_104207_ = false;
                this.f_103375_.f_104207_ = false;
            }

            if ((this.hiddenOverlays & HIDE_PANTS) != 0) {
                this.f_103376_.f_104207_ = false;
                this.f_103377_.f_104207_ = false;
            }
        }

        super.m_7695_(poseStack, consumer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Copies six rotation triples from the stand onto six parts, converting degrees to radians.
     * Order matters: breathing offsets are added after the copy, the overlay parts copy from their
     * base parts after that, and visibility is reset before hideCovered runs. Because of the
     * reset, hides from the previous frame never carry over.
     */
    public static int poseStand(PlayerModel<?> model, ArmorStand armorStand, float ageInTicks) {
        Rotations rotations = armorStand.m_31680_();
        model.f_102808_.f_104203_ = toRadians(rotations.m_123156_());
        model.f_102808_.f_104204_ = toRadians(rotations.m_123157_());
        model.f_102808_.f_104205_ = toRadians(rotations.m_123158_());
        rotations = armorStand.m_31685_();
        model.f_102810_.f_104203_ = toRadians(rotations.m_123156_());
        model.f_102810_.f_104204_ = toRadians(rotations.m_123157_());
        model.f_102810_.f_104205_ = toRadians(rotations.m_123158_());
        rotations = armorStand.m_31688_();
        model.f_102812_.f_104203_ = toRadians(rotations.m_123156_());
        model.f_102812_.f_104204_ = toRadians(rotations.m_123157_());
        model.f_102812_.f_104205_ = toRadians(rotations.m_123158_());
        rotations = armorStand.m_31689_();
        model.f_102811_.f_104203_ = toRadians(rotations.m_123156_());
        model.f_102811_.f_104204_ = toRadians(rotations.m_123157_());
        model.f_102811_.f_104205_ = toRadians(rotations.m_123158_());
        rotations = armorStand.m_31691_();
        model.f_102814_.f_104203_ = toRadians(rotations.m_123156_());
        model.f_102814_.f_104204_ = toRadians(rotations.m_123157_());
        model.f_102814_.f_104205_ = toRadians(rotations.m_123158_());
        rotations = armorStand.m_31694_();
        model.f_102813_.f_104203_ = toRadians(rotations.m_123156_());
        model.f_102813_.f_104204_ = toRadians(rotations.m_123157_());
        model.f_102813_.f_104205_ = toRadians(rotations.m_123158_());
        // MRUEntity's own breathing flag is checked first. Any other stand is animated only when
        // the optional mod check passes and BreathAnimator reports it as breathing. The two arm
        // parts receive equal and opposite offsets from the same expressions, so the sway is
        // mirrored.
        if (armorStand instanceof MRUEntity mannequin && mannequin.isBreathing()) {
            model.f_102811_.f_104205_ += Mth.m_14089_(ageInTicks * 0.09F) * 0.05F + 0.05F;
            model.f_102812_.f_104205_ -= Mth.m_14089_(ageInTicks * 0.09F) * 0.05F + 0.05F;
            model.f_102811_.f_104203_ += Mth.m_14031_(ageInTicks * 0.067F) * 0.05F;
            model.f_102812_.f_104203_ -= Mth.m_14031_(ageInTicks * 0.067F) * 0.05F;
        } else if (ModLoadedCheck.isModLoaded() && BreathAnimator.isBreathing(armorStand)) {
            BreathAnimator.animateArms(model, ageInTicks);
        }

        // The overlay parts copy from their base parts only after the breathing offsets are added,
        // so the overlays follow the swaying limbs.
        model.f_102809_.m_104315_(model.f_102808_);
        model.f_103376_.m_104315_(model.f_102814_);
        model.f_103377_.m_104315_(model.f_102813_);
        model.f_103374_.m_104315_(model.f_102812_);
        model.f_103375_.m_104315_(model.f_102811_);
        model.f_103378_.m_104315_(model.f_102810_);
        resetVisibility(model);
        // The arm parts are set here, before hideCovered, because hideCovered reads their
        // visibility when deciding the sleeves.
        model.f_102812_.f_104207_ = armorStand.m_31671_();
        model.f_102811_.f_104207_ = armorStand.m_31671_();
        return hideCovered(model, armorStand);
    }

    /**
     * Computes each coverage flag, writes visibility for the overlay and head parts, and returns
     * the matching mask. helmetCovered passes no slots, so it can only be true through a rule. The
     * hat flag is also set whenever the helmet flag is, so a hidden head always takes its hat with
     * it.
     */
    public static int hideCovered(PlayerModel<?> model, ArmorStand armorStand) {
        String ruleKey = ArmorRules.ruleKey(armorStand);
        boolean helmetCovered = covered(armorStand, ruleKey, Secret.decode(""));
        boolean hatBlocksHead = covered(armorStand, ruleKey, Secret.decode(""), EquipmentSlot.HEAD) || helmetCovered;
        boolean jacketCovered = covered(armorStand, ruleKey, Secret.decode(""), EquipmentSlot.CHEST);
        // Sleeves are also hidden when the arms are not shown
        boolean sleevesCovered = covered(armorStand, ruleKey, Secret.decode(""), EquipmentSlot.CHEST) || !model.f_102812_.f_104207_;
        boolean pantsCovered = covered(armorStand, ruleKey, Secret.decode(""), EquipmentSlot.LEGS, EquipmentSlot.FEET);
        model.f_102808_.f_104207_ = !helmetCovered;
        model.f_102809_.f_104207_ = !hatBlocksHead;
        model.f_103378_.f_104207_ = !jacketCovered;
        model.f_103374_.f_104207_ = !sleevesCovered;
        model.f_103375_.f_104207_ = !sleevesCovered;
        model.f_103376_.f_104207_ = !pantsCovered;
        model.f_103377_.f_104207_ = !pantsCovered;
        // hideParts runs after the flags are written, so it can only hide further parts. Its
        // effect is not reflected in the returned mask, which m_7695_ re-applies later.
        hideParts(model, armorStand);
        // The mask mirrors the five flags one bit each: for example, helmet and pants covered
        // gives 1 | 2 | 16 = 19, since the hat bit follows the helmet.
        int mask = 0;
        if (helmetCovered) {
            mask |= HIDE_HEAD;
        }

        if (hatBlocksHead) {
            mask |= HIDE_HAT;
        }

        if (jacketCovered) {
            mask |= HIDE_JACKET;
        }

        if (sleevesCovered) {
            mask |= HIDE_SLEEVES;
        }

        if (pantsCovered) {
            mask |= HIDE_PANTS;
        }

        return mask;
    }

    /**
     * A rule from resolveRule decides outright, and a false rule beats armor that would otherwise
     * hide the layer. Without a rule, slots are checked in the given order and the first match
     * returns true. With no slots, or when the optional mod check fails, the result is false.
     */
    private static boolean covered(ArmorStand armorStand, String ruleKey, String part, EquipmentSlot... slots) {
        Boolean rule = resolveRule(armorStand, ruleKey, part);
        if (rule != null) {
            return rule;
        } else {
            for (EquipmentSlot slot : slots) {
                if (!ArmorRules.isEmpty(armorStand.m_6844_(slot)) && ModLoadedCheck.isModLoaded()) {
                    ItemStack stack = armorStand.m_6844_(slot);
                    if (!stack.m_41619_()) {
                        if (BodyPart.HIDES_LAYER.contains(stack.m_41720_())) {
                            return true;
                        }
                        Item item = stack.m_41720_();
                        if (item instanceof ArmorWithRenderer armorWithRenderer) {
                            Object cachedArmorRenderer = armorWithRenderer.getCachedArmorRenderer();
                            // Second item check: the item's cached renderer data may ask to hide
                            // the second layer for this stand and slot.
                            if (cachedArmorRenderer instanceof ArmorRendererData rendererData
                                    && rendererData.hidesSecondPlayerLayer(DataContext.forArmorInSlot(armorStand, slot))) {
                                return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    }

    private static void hideParts(PlayerModel<?> model, ArmorStand armorStand) {
        // Without the optional mod, no extra parts are hidden.
        if (!ModLoadedCheck.isModLoaded()) {
            return;
        }
        BodyPart.hideHiddenOrRemovedParts(model, armorStand, BodyPart.getModifiedBodyParts(armorStand, false));
    }

    private static void resetVisibility(PlayerModel<?> model) {
        model.f_102808_.f_104207_ = true;
        model.f_102809_.f_104207_ = true;
        model.f_102810_.f_104207_ = true;
        model.f_102811_.f_104207_ = true;
        model.f_102812_.f_104207_ = true;
        model.f_102813_.f_104207_ = true;
        model.f_102814_.f_104207_ = true;
        model.f_103375_.f_104207_ = true;
        model.f_103374_.f_104207_ = true;
        model.f_103377_.f_104207_ = true;
        model.f_103376_.f_104207_ = true;
        model.f_103378_.f_104207_ = true;
    }

    private static final EquipmentSlot[] ARMOR_SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    /**
     * Walks head, chest, legs and feet in that order and returns the first non-null rule, so a
     * helmet's rule overrides a chestplate's. null means no armor piece has a rule for this part.
     */
    private static Boolean resolveRule(ArmorStand armorStand, String ruleKey, String part) {
        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = armorStand.m_6844_(slot);
            Boolean rule = ArmorRules.resolve(stack, ruleKey, part);
            if (rule != null) {
                return rule;
            }
        }

        return null;
    }

    /**
     * Example: 45 degrees × π/180 ≈ 0.785 radians.
     */
    private static float toRadians(float degrees) {
        return degrees * ((float)Math.PI / 180F);
    }

    /**
     * Both overloads cast to MRUEntity, so using this model with any other entity type throws
     * ClassCastException.
     */
    @Override
    public void m_6973_(LivingEntity pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        this.setupAnim((MRUEntity)pEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
    }
    public void m_6973_(Entity pEntity, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        this.setupAnim((MRUEntity)pEntity, pLimbSwing, pLimbSwingAmount, pAgeInTicks, pNetHeadYaw, pHeadPitch);
    }
}
