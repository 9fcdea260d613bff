/*
 * Creates a deferred Forge registry for entity types and adds one MRUEntity type to it. The entry
 * exists only once entityTypes is registered on a mod event bus, and mruEntity can't be read
 * before the registry events finish.
 */
package com.pelvonix.mru.compat;

import com.pelvonix.mru.MRUEntity;
import com.pelvonix.mru.Secret;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registers the MRUEntity type.
 */
public final class MRUEntityRegistry {
    public static final DeferredRegister<EntityType<?>> entityTypes =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, Secret.d(""));

    /**
     * The supplier runs during registration rather than when the class loads. It builds the type
     * in the MISC category with MRUEntity::new as the factory.
     */
    public static final RegistryObject<EntityType<MRUEntity>> mruEntity = entityTypes.register(Secret.d(""), () ->
            EntityType.Builder.<MRUEntity>m_20704_(MRUEntity::new, MobCategory.MISC)
                    .m_20699_(0.5F, 1.975F) // Hitbox size
                    .m_20702_(10) // Tracking range
                    .m_20717_(3) // Update interval
                    .m_20712_(Secret.d(""))
    );
}
