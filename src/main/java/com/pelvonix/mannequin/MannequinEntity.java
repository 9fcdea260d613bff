/*
 * Extends the armor stand with three synchronized values: a skin owner name, an optional owner
 * UUID and a breathing flag. They get their defaults in m_8097_, are written to a CompoundTag in
 * m_7380_ and read back in m_7378_, and are exposed through getters and setters. Alongside them it
 * keeps volatile transient skin-lookup fields, which every call to setSkinOwner clears through
 * resetSkinState.
 */
package com.pelvonix.mannequin;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;

public class MannequinEntity extends ArmorStand {

    /**
     * Accessors are created once for the class; each gets its default value in m_8097_ below.
     */
    private static final EntityDataAccessor<String> DATA_SKIN_OWNER =
            SynchedEntityData.m_135353_(MannequinEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Optional<UUID>> DATA_SKIN_OWNER_ID =
            SynchedEntityData.m_135353_(MannequinEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<Boolean> DATA_BREATHING =
            SynchedEntityData.m_135353_(MannequinEntity.class, EntityDataSerializers.f_135035_);

    // Skin lookup state; not saved to NBT
    private volatile ResourceLocation skinTexture;
    /**
     * Volatile makes each write visible to reads on other threads, but it does not make a caller's
     * read-then-write sequence atomic.
     */
    private volatile boolean slimSkin;
    private volatile boolean skinFetching;
    private volatile String lastFetchedOwner = Secret.d("");
    private volatile long lastFetchTime;

    public MannequinEntity(EntityType<? extends MannequinEntity> type, Level level) {
        super(type, level);
        m_31675_(true);
    }

    @Override
    protected void m_8097_() {
        // Superclass entries are registered first. The defaults are the Secret.d string for the
        // name, an empty Optional for the id and false for breathing.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SKIN_OWNER, Secret.d(""));
        this.f_19804_.m_135372_(DATA_SKIN_OWNER_ID, Optional.empty());
        this.f_19804_.m_135372_(DATA_BREATHING, false);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Adds the three values after the superclass entries. The UUID entry is written only when
        // an id is set, so a tag without it means no owner id.
        super.m_7380_(tag);
        tag.m_128359_(Secret.d(""), getSkinOwner());
        if (getSkinOwnerId() != null) {
            tag.m_128362_(Secret.d(""), getSkinOwnerId());
        }
        tag.m_128379_(Secret.d(""), isBreathing());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Reads the same keys, and the m_128441_ check turns a missing UUID entry into null. Going
        // through setSkinOwner also clears any cached skin state.
        setSkinOwner(tag.m_128461_(Secret.d("")));
        setSkinOwnerId(tag.m_128441_(Secret.d("")) ? tag.m_128342_(Secret.d("")) : null);
        setBreathing(tag.m_128471_(Secret.d("")));
    }

    /** @see #setSkinOwner(String) */
    public String getSkinOwner() {
        return this.f_19804_.m_135370_(DATA_SKIN_OWNER);
    }

    /** @param owner Player name for the skin; null is stored as the default value. Resets the skin state. */
    public void setSkinOwner(String owner) {
        // The owner id is left as is, so callers that change the owner must set the id separately,
        // as MannequinConversion does.
        this.f_19804_.m_135381_(DATA_SKIN_OWNER, owner == null ? Secret.d("") : owner);
        resetSkinState();
    }

    /** @see #setSkinOwnerId(UUID) */
    public UUID getSkinOwnerId() {
        // An empty Optional comes back as null, matching setSkinOwnerId's null-to-clear
        // convention.
        return this.f_19804_.m_135370_(DATA_SKIN_OWNER_ID).orElse(null);
    }

    /** @param uuid Player UUID for the skin. Null to clear. */
    public void setSkinOwnerId(UUID uuid) {
        this.f_19804_.m_135381_(DATA_SKIN_OWNER_ID, Optional.ofNullable(uuid));
    }

    /**
     * Leaves the name at the Secret.d value, the id empty and every transient skin field at its
     * reset value; the breathing flag is kept.
     */
    public void clearSkin() {
        setSkinOwner(Secret.d(""));
        setSkinOwnerId(null);
        resetSkinState();
    }

    /**
     * Sets the five transient fields to null, false, false, the Secret.d value and 0. Synced data,
     * including the breathing flag, is not touched.
     */
    private void resetSkinState() {
        this.skinTexture = null;
        this.slimSkin = false;
        this.skinFetching = false;
        this.lastFetchedOwner = Secret.d("");
        this.lastFetchTime = 0;
    }

    /**
     * Apart from resetSkinState, the transient fields change only through these setters, and none
     * of them is written to the tag.
     */
    public ResourceLocation getSkinTexture() { return this.skinTexture; }
    public void setSkinTexture(ResourceLocation skinTexture) { this.skinTexture = skinTexture; }
    public boolean isSlimSkin() { return this.slimSkin; }
    public void setSlimSkin(boolean slimSkin) { this.slimSkin = slimSkin; }
    public boolean isSkinFetching() { return this.skinFetching; }
    public void setSkinFetching(boolean skinFetching) { this.skinFetching = skinFetching; }
    public String getLastFetchedOwner() { return this.lastFetchedOwner; }
    public void setLastFetchedOwner(String lastFetchedOwner) { this.lastFetchedOwner = lastFetchedOwner; }
    public long getLastFetchTime() { return this.lastFetchTime; }
    public void setLastFetchTime(long lastFetchTime) { this.lastFetchTime = lastFetchTime; }
    /**
     * Breathing is synced data, unlike the skin fields above, and MannequinModel reads it to add
     * arm motion.
     */
    public boolean isBreathing() { return this.f_19804_.m_135370_(DATA_BREATHING); }
    public void setBreathing(boolean breathing) { this.f_19804_.m_135381_(DATA_BREATHING, breathing); }
}
