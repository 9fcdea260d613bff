// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.client.renderer.entity;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.threetag.palladium.client.model.SuitStandBasePlateModel;
import net.threetag.palladium.client.renderer.renderlayer.ColorableSuitStandLayer;
import net.threetag.palladium.entity.SuitStand;

public class SuitStandRenderer extends LivingEntityRenderer<SuitStand, SuitStandBasePlateModel> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("palladium", "textures/entity/suit_stand.png");

    public SuitStandRenderer(EntityRendererProvider.Context context) {
        super(context, new SuitStandBasePlateModel(context.m_174023_(ModelLayers.f_171208_)), 0.0F);
        this.m_115326_(new ColorableSuitStandLayer(this));
        this.m_115326_(new HumanoidArmorLayer<>(this, new HumanoidArmorModel<>(context.m_174023_(ModelLayers.f_171208_)),
                new HumanoidArmorModel<>(context.m_174023_(ModelLayers.f_171261_)), context.m_266367_()));
    }

    @Override
    public ResourceLocation m_5478_(Entity entity) {
        return TEXTURE;
    }
}
