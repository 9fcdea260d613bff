// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/** Makes each type's renderer from the provider registered for it; a type with none draws nothing. */
public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.m_6095_(), type -> {
            EntityRendererProvider<?> provider = providers.get(type);
            EntityRendererProvider.Context context = new EntityRendererProvider.Context(this);
            return provider == null ? new NoopRenderer<>(context) : provider.m_174009_(context);
        });
    }

    /** Squared distance from the camera, which is at the player's eyes. */
    public double m_114471_(Entity entity) {
        Minecraft mc = Minecraft.m_91087_();
        Vec3 camera = mc == null || mc.f_91074_ == null ? new Vec3(0, 0, 0) : mc.f_91074_.m_146892_();
        double distance = camera.m_82554_(entity.m_20182_());
        return distance * distance;
    }
}
