/*
 * Supplies attributes for one entity type on the mod event bus: when Forge fires
 * EntityAttributeCreationEvent, the entity type from a.b gets the set built by
 * LivingEntity.m_21183_() and m_22265_().
 */
package com.pelvonix.mannequin;

import com.pelvonix.mannequin.obf.a;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MannequinAttributes {

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(a.b.get(), LivingEntity.m_21183_().m_22265_());
    }
}
