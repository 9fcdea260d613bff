/*
 * When a player uses an Items.f_42656_ stack with a custom name on an armor stand, writes the
 * player's m_20149_ string into a Palladium StringProperty on the stand. The write is skipped when
 * the required mod file is absent.
 */
package com.pelvonix.mannequin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLLoader;
import net.threetag.palladium.util.property.EntityPropertyHandler;
import net.threetag.palladium.util.property.PalladiumProperty;
import net.threetag.palladium.util.property.StringProperty;

@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StandOwnerTracker {

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract interact) {
        Player player = interact.getEntity();
        if (player.m_9236_().f_46443_) return;

        // This check runs before the Palladium handler below is reached, so without that mod file
        // the method returns here.
        if (FMLLoader.getLoadingModList().getModFileById(Secret.d("")) == null) return;

        Entity target = interact.getTarget();
        // MannequinEntity extends ArmorStand, so mannequins pass this check too.
        if (!(target instanceof ArmorStand stand)) return;

        ItemStack stack = interact.getItemStack();
        if (stack == null || stack.m_41619_()) return;

        // Item with a custom name
        if (stack.m_41720_() == Items.f_42656_ && stack.m_41788_()) {
            // Requires Palladium API
            EntityPropertyHandler.getHandler(stand).ifPresent(handler -> {
                // A missing handler, a missing property or a property of another type leaves the
                // stand unchanged. A later matching interaction overwrites the stored value.
                PalladiumProperty<?> prop = handler.getPropertyByName(Secret.d(""));
                
                if (prop instanceof StringProperty stringProp) {
                    handler.set(stringProp, player.m_20149_());
                }
            });
        }
    }
}
