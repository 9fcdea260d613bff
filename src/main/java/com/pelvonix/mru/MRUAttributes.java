/*
 * Supplies the attributes for the mod's registered entity type when attribute creation fires on
 * the mod bus. The registry object must already be registered by then, because get() is called
 * here.
 */
package com.pelvonix.mru;

import com.pelvonix.mru.compat.MRUEntityRegistry;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "mannequin", bus = Mod.EventBusSubscriber.Bus.MOD)
public class MRUAttributes {

    @SubscribeEvent
    public static void onEntityAttributeCreation(final EntityAttributeCreationEvent event) {
        event.put(MRUEntityRegistry.mruEntity.get(), LivingEntity.m_21183_().m_22265_());
    }
}
