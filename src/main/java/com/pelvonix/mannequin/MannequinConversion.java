/*
 * Turns named armor stands into mannequins. The join handler filters the entity and cleans its
 * name, then schedules a task. That task copies the stand's saved tag into a new MannequinEntity
 * and sets the skin owner from the name. It sets the owner UUID when the m_10996_ lookup finds
 * one, then swaps the stand out for the mannequin.
 */
package com.pelvonix.mannequin;

import com.pelvonix.mannequin.obf.a;
import com.mojang.logging.LogUtils;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MannequinConversion {

    private static final Logger LOGGER = LogUtils.getLogger();

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Early returns keep only a plain ArmorStand of type EntityType.f_20529_. MannequinEntity
        // is skipped because it extends ArmorStand, and a converted mannequin joining the level
        // must not be converted again.
        if (event.getLevel().f_46443_) return;
        if (!(event.getEntity() instanceof ArmorStand stand)) return;
        if (stand instanceof MannequinEntity) return;
        if (stand.m_6095_() != EntityType.f_20529_) return;

        Component customNameComponent = stand.m_7770_();
        if (customNameComponent == null) return;

        String customName = customNameComponent.getString();
        // The name goes through a regex replacement and a trim; a name that ends up empty leaves
        // the stand untouched.
        customName = customName.replaceAll(Secret.d(""), Secret.d(""));
        customName = customName.trim();
        if (customName.isEmpty()) return;

        MinecraftServer server = event.getLevel().m_7654_();
        if (server == null) return;

        // Copied into an effectively final local because the lambda below cannot capture
        // customName, which is reassigned above.
        String finalCustomName = customName;

        // Convert on the next tick, outside the join event
        server.m_6937_(new TickTask(server.m_129921_() + 1, () -> {
            // Re-checked when the task runs a tick after the join; the conversion is skipped if
            // m_213877_ reports true by then.
            if (stand.m_213877_()) return;
            try {
                MannequinEntity mannequin = new MannequinEntity(
                        a.b.get(),
                        stand.m_9236_()
                );

                // The mannequin starts from the stand's own saved tag, with two Secret.d keys
                // passed to m_128473_ before m_20258_ reads it.
                CompoundTag standTag = stand.m_20240_(new CompoundTag());
                standTag.m_128473_(Secret.d(""));
                standTag.m_128473_(Secret.d(""));
                mannequin.m_20258_(standTag);

                mannequin.setSkinOwner(finalCustomName);
                // The owner UUID is set only if the lookup returns a value; otherwise the id stays
                // as it was after the tag was read.
                server.m_129927_().m_10996_(finalCustomName)
                        .ifPresent(p -> mannequin.setSkinOwnerId(p.getId()));

                stand.m_146870_();

                // If the level rejects the mannequin, m_146870_ is applied to it as well; the
                // stand has already had the same call before the add.
                if (!((ServerLevel) stand.m_9236_()).m_7967_(mannequin)) {
                    mannequin.m_146870_();
                }
            } catch (Throwable t) {
                LOGGER.error(Secret.d(""), t);
            }
        }));
    }
}
