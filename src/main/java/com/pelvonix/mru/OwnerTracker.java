package com.pelvonix.mru;

import com.pelvonix.mru.compat.ArmorStandVariants;
import com.pelvonix.mru.compat.ModLoadedCheck;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class OwnerTracker {

    /**
     * Right-clicking an unclaimed ArmorStand with the required item claims it for the
     * player and schedules its conversion to an MRUEntity.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        if (player.m_9236_().f_46443_) return;

        Entity target = event.getTarget();
        if (!(target instanceof ArmorStand stand)) return;

        boolean claimed = isClaimed(stand);
        boolean needVanilla = (ModLoadedCheck.isModLoaded() && ArmorStandVariants.isFlagSet(stand));
        if (claimed || needVanilla) return;

        ItemStack heldItem = event.getItemStack();
        if (heldItem == null || heldItem.m_41619_()) return;
        if (heldItem.m_41720_() != Items.f_42656_) return;

        applyClaim(player.m_20148_(), stand);
        if (player.m_9236_().m_7654_() != null) {
            MRUConversion.convertArmorStand(player.m_9236_().m_7654_(), stand, player.m_20148_());
        }
    }

    /**
     * Stores the player's UUID in the stand's persistentData so it can be
     * retrieved when the entity joins the level.
     */
    public static void storeOwner(Player player, Entity entity) {
        if (entity instanceof ArmorStand stand) {
            stand.getPersistentData().m_128362_(Secret.d(""), player.m_20148_());
        }
    }

    /** Reads and clears the stored owner UUID. */
    static UUID takeOwnerTag(ArmorStand stand) {
        CompoundTag persistentData = stand.getPersistentData();
        if (!persistentData.m_128403_(Secret.d(""))) return null;
        UUID id = persistentData.m_128342_(Secret.d(""));
        persistentData.m_128473_(Secret.d(""));
        return id;
    }

    /** Records the claiming player on a stand (variant property and claim UUID). */
    static void applyClaim(UUID playerId, ArmorStand stand) {
        if (ModLoadedCheck.isModLoaded()) {
            ArmorStandVariants.setStringProperty(stand, playerId.toString());
        }
        if (stand instanceof MRUEntity mannequin) {
            mannequin.setClaim(playerId);
        }
    }

    /** Returns true if this entity was previously converted from an MRUEntity. */
    public static boolean isClaimed(ArmorStand stand) {
        return stand.getPersistentData().m_128471_(Secret.d(""));
    }

    /** Tags an entity as previously converted from an MRUEntity. */
    public static void markClaimed(ArmorStand stand) {
        stand.getPersistentData().m_128379_(Secret.d(""), true);
    }
}
