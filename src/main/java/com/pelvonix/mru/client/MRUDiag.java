/*
 * Logs entities near the local player on the client at a fixed interval. At the end phase of a
 * client tick, once every 40 ticks of the player's counter, it queries the world around a box
 * derived from the player. For each entity found it logs the entity's class name, the class name
 * of the renderer the client resolves for it, and three further values read from the entity.
 */
package com.pelvonix.mru.client;

import com.pelvonix.mru.Secret;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class MRUDiag {
    private static final Logger LOGGER = LoggerFactory.getLogger(Secret.decode(""));

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase passes, so each tick logs at most once rather than once per phase.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        // Both client fields must be present, so nothing is logged before a world and player
        // exist.
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // The counter is sampled modulo 40: for example, 80 passes (80 % 40 == 0) while 81 is
        // skipped.
        if (mc.f_91074_.f_19797_ % 40 != 0) return;

        // The query box is built from the player's own box with the argument 8.0.
        AABB box = mc.f_91074_.m_20191_().m_82400_(8.0D);
        for (Entity entity : mc.f_91073_.m_45933_(mc.f_91074_, box)) {
            LOGGER.info(Secret.decode(""),
                    entity.getClass().getName(),
                    mc.m_91290_().m_114382_(entity).getClass().getName(),
                    entity.m_20148_(),
                    entity.m_20182_(),
                    entity.m_7755_().getString());
        }
    }
}
