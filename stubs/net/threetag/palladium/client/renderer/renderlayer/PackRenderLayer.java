// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.client.renderer.renderlayer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.Entity;

/** A render layer defined by a resource pack: its model takes the pose of the entity's model before it is drawn. */
public class PackRenderLayer implements IPackRenderLayer {
    public void render(Entity entity, HumanoidModel<?> parentModel, HumanoidModel<?> model) {
        IPackRenderLayer.copyModelProperties(entity, parentModel, model);
    }
}
