/*
 * Defines an armor-stand subclass that keeps its owner name, owner UUID, breathing flag and
 * variant string in synced entity data. A claim UUID and a cached skin (texture and slim flag) are
 * held in plain fields. Saving and loading the tag persist everything except the skin cache.
 * Changing the owner name clears the owner UUID, and m_7350_ drops the skin cache when it receives
 * either owner key.
 */
package com.pelvonix.mru;

import java.util.Objects;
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

public class MRUEntity extends ArmorStand {

    /**
     * Owner name, which defaults to Secret.d(""); setOwner never stores null.
     */
    private static final EntityDataAccessor<String> OWNER =
            SynchedEntityData.m_135353_(MRUEntity.class, EntityDataSerializers.f_135030_);
    /**
     * An empty Optional means there is no resolved owner UUID, and getOwnerId maps it to null.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_ID =
            SynchedEntityData.m_135353_(MRUEntity.class, EntityDataSerializers.f_135041_);

    private static final EntityDataAccessor<Boolean> BREATHING =
            SynchedEntityData.m_135353_(MRUEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<String> VARIANT =
            SynchedEntityData.m_135353_(MRUEntity.class, EntityDataSerializers.f_135030_);

    /**
     * Skin cache held outside synced data and never written to the tag; resetSkin sets it back to
     * null and false.
     */
    private volatile ResourceLocation texture;
    private volatile boolean slim;
    /**
     * Claiming player's UUID, kept only in this field and the saved tag.
     */
    private UUID claim;

    public MRUEntity(EntityType<? extends MRUEntity> entityType, Level level) {
        super(entityType, level);
        this.m_31675_(true);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Every accessor gets a default here, so the equals call in setOwner works before any
        // owner is set.
        this.f_19804_.m_135372_(OWNER, Secret.d(""));
        this.f_19804_.m_135372_(OWNER_ID, Optional.empty());
        this.f_19804_.m_135372_(BREATHING, false);
        this.f_19804_.m_135372_(VARIANT, Secret.d(""));
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (key == OWNER || key == OWNER_ID) {
            this.resetSkin();
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The owner id and claim are written only when non-null, so m_7378_ finds them absent and
        // restores null.
        tag.m_128359_(Secret.d(""), this.getOwner());
        if (this.getOwnerId() != null) {
            tag.m_128362_(Secret.d(""), this.getOwnerId());
        }
        tag.m_128379_(Secret.d(""), this.isBreathing());
        tag.m_128359_(Secret.d(""), this.getVariant());
        if (this.getClaim() != null) {
            tag.m_128362_(Secret.d(""), this.getClaim());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The owner must be loaded before the owner id, because setOwner clears the id whenever
        // the name changes and the reverse order would wipe a freshly loaded id.
        this.setOwner(tag.m_128461_(Secret.d("")));
        this.setOwnerId(tag.m_128441_(Secret.d("")) ? tag.m_128342_(Secret.d("")) : null);
        this.setBreathing(tag.m_128471_(Secret.d("")));
        this.setVariant(tag.m_128461_(Secret.d("")));
        this.setClaim(tag.m_128441_(Secret.d("")) ? tag.m_128342_(Secret.d("")) : null);
    }

    public String getOwner() {
        return this.f_19804_.m_135370_(OWNER);
    }

    public void setOwner(String owner) {
        // Null becomes Secret.d(""). An equal name is a no-op that keeps the id, while a change
        // such as "A" to "B" stores the new name and clears the owner id.
        String newOwner = owner == null ? Secret.d("") : owner;
        if (!this.getOwner().equals(newOwner)) {
            this.f_19804_.m_135381_(OWNER, newOwner);
            this.setOwnerId(null);
        }
    }

    public UUID getOwnerId() {
        return this.f_19804_.m_135370_(OWNER_ID).orElse(null);
    }

    public void setOwnerId(UUID ownerId) {
        // For an unchanged id nothing is written, but a repeated null still clears any cached
        // texture or slim flag.
        if (Objects.equals(this.getOwnerId(), ownerId)) {
            if (ownerId == null && (this.texture != null || this.slim)) {
                this.resetSkin();
            }
            return;
        }
        this.f_19804_.m_135381_(OWNER_ID, Optional.ofNullable(ownerId));
    }

    public UUID getClaim() {
        return claim;
    }

    public void setClaim(UUID claim) {
        this.claim = claim;
    }

    private void resetSkin() {
        this.texture = null;
        this.slim = false;
    }

    public ResourceLocation getTexture() {
        return texture;
    }

    public void setTexture(ResourceLocation texture) {
        this.texture = texture;
    }

    public boolean isSlim() {
        return slim;
    }

    public void setSlim(boolean slim) {
        this.slim = slim;
    }

    public boolean isBreathing() {
        return this.f_19804_.m_135370_(BREATHING);
    }

    public void setBreathing(boolean breathing) {
        this.f_19804_.m_135381_(BREATHING, breathing);
    }

    public String getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    public void setVariant(String variant) {
        this.f_19804_.m_135381_(VARIANT, variant == null ? Secret.d("") : variant);
    }
}
