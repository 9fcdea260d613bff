// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.client.renderer.renderlayer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;

public interface IPackRenderLayer {
    /** Copies the entity model's state (crouching, young, attack) onto a layer's model; the stand-in models have none. */
    static void copyModelProperties(Entity entity, HumanoidModel<?> parentModel, HumanoidModel<?> model) {
    }
}
