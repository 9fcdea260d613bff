package com.pelvonix.mru;

import com.pelvonix.mru.compat.ArmorStandVariants;
import com.pelvonix.mru.compat.ColorCodeStripper;
import com.pelvonix.mru.compat.ModLoadedCheck;
import com.pelvonix.mru.compat.MRUEntityRegistry;
import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MRUConversion {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Handles armor stands joining a server level: applies a pending owner tag,
     * resets claimed stands and schedules the conversion of vanilla armor stands.
     */
    @SubscribeEvent
    public static void onEntityJoinLevel(final EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;

        final Entity entity = event.getEntity();
        if (!(entity instanceof ArmorStand stand)) return;

        MinecraftServer server = event.getLevel().m_7654_();

        // Apply the owner tag stored by the interaction handler, if any
        UUID taggedOwnerId = OwnerTracker.takeOwnerTag(stand);
        if (taggedOwnerId != null) {
            OwnerTracker.applyClaim(taggedOwnerId, stand);
        }

        if (OwnerTracker.isClaimed(stand)) {
            // Stands converted back from an MRUEntity get their arms hidden and variant data reset
            stand.m_31675_(false);
            if (ModLoadedCheck.isModLoaded()) {
                ArmorStandVariants.setFlag(stand, false);
                ArmorStandVariants.setStringProperty(stand, Secret.d(""));
                ArmorStandVariants.enableFlag(stand);
                ArmorStandVariants.setVariant(stand, Secret.d(""));
            }
            stand.m_31675_(false);
            if (stand instanceof MRUEntity) {
                return;
            }
        }
        // Skip if already an MRUEntity
        if (entity instanceof MRUEntity) return;

        // Only process vanilla ArmorStands
        if (entity.m_6095_() != EntityType.f_20529_) return;
        if (server == null) return;

        convertArmorStand(server, stand, taggedOwnerId);
    }

    static void convertArmorStand(MinecraftServer server, ArmorStand stand, @Nullable UUID claimId) {
        if (stand.m_213877_() || stand.m_6095_() != EntityType.f_20529_ || stand instanceof MRUEntity || OwnerTracker.isClaimed(stand)) {
            return;
        }

        // Defer to the next server tick
        server.m_6937_(new TickTask(server.m_129921_() + 1, () -> {
            if (stand.m_213877_()) return;

            Level level = stand.m_9236_();
            if (!(level instanceof ServerLevel serverLevel)) return;

            // Check if stand has a custom name (owner name)
            Component customName = stand.m_7770_();
            if (customName == null) return;
            String ownerName = ColorCodeStripper.stripColorCodes(customName.getString());
            if (ownerName.isEmpty()) return;

            try {
                MRUEntity mannequin = new MRUEntity(MRUEntityRegistry.mruEntity.get(), serverLevel);
                CompoundTag nbt = stand.m_20240_(new CompoundTag());
                nbt.m_128473_(Secret.d(""));
                nbt.m_128473_(Secret.d(""));
                mannequin.m_20258_(nbt);
                mannequin.m_31675_(true);

                mannequin.setOwner(ownerName);
                if (claimId != null) {
                    mannequin.setClaim(claimId);
                }

                // Copy the variant data when the compat mod is loaded
                if (ModLoadedCheck.isModLoaded()) {
                    ArmorStandVariants.syncVariant(mannequin, stand);
                    String storedClaim = ArmorStandVariants.getStringProperty(stand);
                    if (!storedClaim.isEmpty()) {
                        ArmorStandVariants.setStringProperty(mannequin, storedClaim);
                    }
                }

                if (serverLevel.m_7967_(mannequin)) {
                    stand.m_146870_();
                    // Resolve the owner's profile and store its UUID unless it is the offline one
                    server.m_129927_().m_143967_(ownerName, profile -> {
                        UUID resolvedUuid = profile
                                .map(GameProfile::getId)
                                .orElse(null);
                        if (!mannequin.m_213877_() && ownerName.equals(mannequin.getOwner())
                                && resolvedUuid != null && !resolvedUuid.equals(UUIDUtil.m_235879_(ownerName))) {
                            mannequin.setOwnerId(resolvedUuid);
                        }
                    });
                } else {
                    mannequin.m_146870_();
                }
            } catch (RuntimeException | LinkageError ex) {
                LOGGER.error(Secret.d(""), ex);
            }
        }));
    }

    /**
     * Converts an MRUEntity back to a vanilla ArmorStand from a copy of its saved data.
     * Returns true only if the replacement entity was successfully added to the level.
     */
    public static boolean convertToArmorStand(MRUEntity mannequin) {
        Level level = mannequin.m_9236_();
        if (!(level instanceof ServerLevel serverLevel) || mannequin.m_213877_()) return false;

        ArmorStand stand = EntityType.f_20529_.m_20615_(serverLevel);
        if (stand == null) {
            LOGGER.error(Secret.d(""));
            return false;
        }

        try {
            // Build the replacement from the MRUEntity's saved data, minus some keys
            CompoundTag nbt = mannequin.m_20240_(new CompoundTag());
            nbt.m_128473_(Secret.d(""));
            nbt.m_128473_(Secret.d(""));
            nbt.m_128473_(Secret.d(""));
            nbt.m_128473_(Secret.d(""));
            nbt.m_128473_(Secret.d(""));
            nbt.m_128473_(Secret.d(""));
            stand.m_20258_(nbt);
            stand.m_20084_(mannequin.m_20148_());
            stand.m_31675_(false);

            // Reset the variant properties on the new stand
            if (ModLoadedCheck.isModLoaded()) {
                ArmorStandVariants.setStringProperty(stand, Secret.d(""));
                ArmorStandVariants.enableFlag(stand);
                ArmorStandVariants.setFlag(stand, false);
                ArmorStandVariants.setVariant(stand, Secret.d(""));
            }

            // Mark the stand so it is not converted into an MRUEntity again
            OwnerTracker.markClaimed(stand);
        } catch (RuntimeException | LinkageError ex) {
            LOGGER.error(Secret.d(""), ex);
            return false;
        }

        mannequin.m_146870_();

        if (!serverLevel.m_7967_(stand)) {
            LOGGER.error(Secret.d(""));
            return false;
        }

        // Hide the arms and reset the variant properties again after spawning
        stand.m_31675_(false);

        if (ModLoadedCheck.isModLoaded()) {
            ArmorStandVariants.setFlag(stand, false);
            ArmorStandVariants.setStringProperty(stand, Secret.d(""));
            ArmorStandVariants.enableFlag(stand);
            ArmorStandVariants.setVariant(stand, Secret.d(""));
        }

        stand.m_6210_();

        return true;
    }
}
