// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.world.entity.decoration;

import net.minecraft.core.Rotations;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ArmorStand extends LivingEntity {
    private static final String[] POSE_KEYS = {"Head", "Body", "LeftArm", "RightArm", "LeftLeg", "RightLeg"};
    public long f_31528_;
    private boolean showArms;
    private boolean marker;
    private final Rotations[] poses = {
            new Rotations(0F, 0F, 0F), new Rotations(0F, 0F, 0F), new Rotations(-10F, 0F, -10F),
            new Rotations(-15F, 0F, 10F), new Rotations(-1F, 0F, -1F), new Rotations(1F, 0F, 1F)};

    public ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }

    public boolean m_31671_() {
        return showArms;
    }

    public void m_31675_(boolean showArms) {
        this.showArms = showArms;
    }

    public boolean m_31677_() {
        return marker;
    }

    /** A marker has no size. */
    @Override
    public AABB m_20191_() {
        Vec3 pos = m_20182_();
        return marker ? new AABB(pos.f_82479_, pos.f_82480_, pos.f_82481_, pos.f_82479_, pos.f_82480_, pos.f_82481_) : super.m_20191_();
    }

    public Rotations m_31680_() {
        return poses[0];
    }

    public Rotations m_31685_() {
        return poses[1];
    }

    public Rotations m_31688_() {
        return poses[2];
    }

    public Rotations m_31689_() {
        return poses[3];
    }

    public Rotations m_31691_() {
        return poses[4];
    }

    public Rotations m_31694_() {
        return poses[5];
    }

    public void m_31597_(Rotations pose) {
        poses[0] = pose;
    }

    public void m_31616_(Rotations pose) {
        poses[1] = pose;
    }

    public void m_31623_(Rotations pose) {
        poses[2] = pose;
    }

    public void m_31628_(Rotations pose) {
        poses[3] = pose;
    }

    public void m_31639_(Rotations pose) {
        poses[4] = pose;
    }

    public void m_31651_(Rotations pose) {
        poses[5] = pose;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128379_("ShowArms", showArms);
        if (marker) tag.m_128379_("Marker", true);
        CompoundTag pose = new CompoundTag();
        for (int i = 0; i < poses.length; i++) {
            CompoundTag rotation = new CompoundTag();
            rotation.m_128347_("X", poses[i].m_123156_());
            rotation.m_128347_("Y", poses[i].m_123157_());
            rotation.m_128347_("Z", poses[i].m_123158_());
            pose.m_128365_(POSE_KEYS[i], rotation);
        }
        tag.m_128365_("Pose", pose);
        CompoundTag items = new CompoundTag();
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = m_6844_(slot);
            if (!stack.m_41619_()) {
                // Only the item id is saved, so the stack's count and tag data are lost; the game
                // saves each stack whole under ArmorItems and HandItems.
                items.m_128359_(slot.name(), BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString());
            }
        }
        tag.m_128365_("Items", items);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        showArms = tag.m_128471_("ShowArms");
        marker = tag.m_128471_("Marker");
        CompoundTag pose = tag.m_128469_("Pose");
        for (int i = 0; i < poses.length; i++) {
            // A missing key keeps the current pose here, while the game resets that part to its
            // default pose.
            if (pose.m_128441_(POSE_KEYS[i])) {
                CompoundTag rotation = pose.m_128469_(POSE_KEYS[i]);
                poses[i] = new Rotations((float) rotation.m_128459_("X"), (float) rotation.m_128459_("Y"), (float) rotation.m_128459_("Z"));
            }
        }
        CompoundTag items = tag.m_128469_("Items");
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            String id = items.m_128461_(slot.name());
            m_8061_(slot, id.isEmpty() ? ItemStack.f_41583_ : new ItemStack(BuiltInRegistries.f_257033_.get(new ResourceLocation(id))));
        }
    }
}
