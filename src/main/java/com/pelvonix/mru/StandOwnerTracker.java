/*
 * Handles a player's server-side use of an Items.f_42656_ item that passes m_41788_ on an armor
 * stand: it may record the player as owner through StandOwnership, then passes the stand to
 * MRUConversion. Each guard returns early on failure, so nothing happens unless every check
 * passes.
 */
package com.pelvonix.mru;

import com.pelvonix.mru.obf.ModSettings;
import com.pelvonix.mru.obf.StandOwnership;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the static handler on the Forge event bus under the mod id "mannequin", so no instance
 * of the class is needed.
 */
@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StandOwnerTracker {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract interact) {

        // We only care about server side
        Player player;
        if ((player = interact.getEntity()).m_9236_().f_46443_) {
            return;
        }

        // We only interact with ArmorStands
        Entity target;
        if (!((target = interact.getTarget()) instanceof ArmorStand)) {
            return;
        }
        ArmorStand stand = (ArmorStand) target;

        // Only interact with named name tags
        ItemStack itemStack;
        if ((itemStack = interact.getItemStack()) == null || itemStack.m_41619_() || itemStack.m_41720_() != Items.f_42656_ || !itemStack.m_41788_()) {
            return;
        }

        // The settings flag gates only the ownership record; the conversion below still runs when
        // it is off, as long as m_7654_ of the player's level is non-null.
        if (ModSettings.isEnabled()) {
            StandOwnership.setOwner(stand, player.m_20149_());
        }

        // Convert the named stand
        if (player.m_9236_().m_7654_() != null) {
            MRUConversion.convert(player.m_9236_().m_7654_(), stand);
        }
    }
}
