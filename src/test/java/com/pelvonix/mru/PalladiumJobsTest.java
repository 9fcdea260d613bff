/*
 * Exercises the mod with Palladium present, on a client and a server set up once for the class.
 * The tests cover the stand properties registered at start, a stand placed from a named item
 * becoming a claimed mannequin, the suit-stand renderer's replaced layers, and the choice of slim
 * arms. They also cover entity-type conditions, pose copying in pack layers together with
 * breathing, and hidden body parts. start registers three players and starts the client before any
 * test runs. Client-side entities are built in the shared client level, while server-side tests
 * make a fresh ServerLevel each time.
 */
package com.pelvonix.mru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.PlayerDirectory;
import com.mojang.blaze3d.vertex.PoseStack;
import com.pelvonix.mru.client.MRUSuitArmor;
import com.pelvonix.mru.client.MRUSuitSkin;
import com.pelvonix.mru.compat.ArmorStandVariants;
import com.pelvonix.mru.compat.BreathAnimator;
import com.pelvonix.mru.compat.MRUEntityRegistry;
import com.pelvonix.mru.mixin.LivingEntityRendererAccessor;

import example.Start;

import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.threetag.palladium.client.dynamictexture.variable.SmallArmsTextureVariable;
import net.threetag.palladium.client.renderer.entity.SuitStandRenderer;
import net.threetag.palladium.client.renderer.item.armor.ArmorRendererData;
import net.threetag.palladium.client.renderer.renderlayer.ColorableSuitStandLayer;
import net.threetag.palladium.client.renderer.renderlayer.PackRenderLayer;
import net.threetag.palladium.condition.EntityTypeCondition;
import net.threetag.palladium.entity.BodyPart;
import net.threetag.palladium.entity.SuitStand;
import net.threetag.palladium.item.ArmorWithRenderer;
import net.threetag.palladium.util.SkinTypedValue;
import net.threetag.palladium.util.context.DataContext;
import net.threetag.palladium.util.property.EntityPropertyHandler;
import net.threetag.palladium.util.property.StringProperty;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** With Palladium loaded: mod start, conversion, the owner from a named item, the model, and the Palladium mixins, woven as the game weaves them. */
class PalladiumJobsTest {
    /**
     * Client level taken from Game.mc after startClient; entities built in it are client-side,
     * which the slim-arms test uses to tell them from a server-side stand with the same name.
     */
    static ClientLevel client;

    @BeforeAll
    static void start() throws Exception {
        Game.start();
        // Alex is registered slim and Steve wide; the slim-arms expectations depend on these two
        // flags.
        PlayerDirectory.add("Alex", Game.id("Alex"), "skins/alex", true);
        PlayerDirectory.add("Steve", Game.id("Steve"), "skins/steve", false);
        PlayerDirectory.add("Zoe", Game.id("Zoe"), "skins/zoe", true);
        Game.startClient("Alex", "Steve");
        client = Game.mc.f_91073_;
    }

    /**
     * Passes the text to m_6593_ as a component and returns the same stand, typed as the caller's
     * subtype, so it can be named inline inside List.of or another call.
     */
    static <T extends ArmorStand> T named(T stand, String name) {
        stand.m_6593_(Component.m_237113_(name));
        return stand;
    }

    static SuitStand suitStand(String name) {
        return named(new SuitStand(SuitStand.TYPE, client), name);
    }

    @Test
    void modStartRegistersTheStandProperties() {
        ServerLevel level = new ServerLevel(Game.server);
        // The stand's handler has a StringProperty under this name while the player's handler has
        // none, so the property is registered for stands only.
        assertInstanceOf(StringProperty.class, EntityPropertyHandler.getHandler(Game.stand(level, null)).get().getPropertyByName(""));
        assertNull(EntityPropertyHandler.getHandler(Game.player(level, "Alex")).get().getPropertyByName(""));
    }

    @Test
    void aStandPlacedFromANamedItemIsClaimedByThePlayerAndKeepsItsVariant() throws Exception {
        ServerLevel level = new ServerLevel(Game.server);
        ServerPlayer alex = Game.player(level, "Alex");
        // A fresh unnamed stand; the item below carries the name Steve, and alex is passed as the
        // placing player when its data is applied to the stand.
        ArmorStand stand = Start.stand(level, 0, null);
        ItemStack item = new ItemStack(new Item(new Item.Properties())).m_41714_(Component.m_237113_("Steve"));
        EntityType.<ArmorStand>m_264081_(e -> {}, level, item, alex).accept(stand);
        level.m_7967_(stand);
        // The variant is set before the tick, so the check below shows that it survives
        // conversion.
        ArmorStandVariants.setVariant(stand, "gold");
        // The mannequin is looked for only after this server tick, which is when conversion runs.
        Game.server.advanceTick();

        // get(0) relies on the converted stand being the only armour stand in this fresh level;
        // the assertions expect the item's name as owner and the placing player's UUID as claim.
        MRUEntity mannequin = assertInstanceOf(MRUEntity.class,
                level.m_6249_(null, new AABB(-9, -9, -9, 9, 9, 9), e -> e instanceof ArmorStand).get(0));
        assertEquals("Steve", mannequin.getOwner());
        assertEquals(Game.id("Alex"), mannequin.getClaim());
        assertEquals("gold", mannequin.getVariant());
    }

    /**
     * Renders one frame into a recording buffer and returns the texture of each render type drawn,
     * in draw order, so tests compare the layers by texture.
     */
    static List<ResourceLocation> draw(SuitStandRenderer renderer, SuitStand stand) {
        MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
        renderer.m_7392_(stand, 0F, 0F, new PoseStack(), buffer, 0xF000F0);
        return buffer.drawn.stream().map(RenderType::texture).toList();
    }

    @Test
    void suitStandRendererDrawsTheNamedPlayersSkinAndArmourInPlaceOfItsArmourLayer() {
        SuitStandRenderer renderer = new SuitStandRenderer(new EntityRendererProvider.Context(Game.mc.m_91290_()));
        // The renderer's layer list, read through the accessor mixin, must be exactly these three
        // classes in this order, with the mod's skin and armour layers in place of the armour
        // layer.
        assertEquals(List.of(ColorableSuitStandLayer.class, MRUSuitSkin.class, MRUSuitArmor.class),
                ((LivingEntityRendererAccessor) renderer).getLayers().stream().map(Object::getClass).toList());
        ResourceLocation stand = new ResourceLocation("palladium", "textures/entity/suit_stand.png");
        ResourceLocation armour = new ResourceLocation("textures/models/armor/iron_chestplate.png");
        SuitStand zoe = suitStand("Zoe");
        zoe.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));

        // Before any client tick Zoe's skin is not yet resolved, so the skin layer draws the stand
        // texture; the chestplate adds the iron armour texture as the third draw.
        assertEquals(List.of(stand, stand, armour), draw(renderer, zoe));
        Game.mc.advanceTick();
        // After one client tick the skin layer draws Zoe's registered skin.
        assertEquals(List.of(stand, new ResourceLocation("skins/zoe"), armour), draw(renderer, zoe));
        // A name missing from PlayerDirectory and a stand with no name get no skin, and with no
        // chestplate only the two stand-texture draws happen.
        assertEquals(List.of(stand, stand), draw(renderer, suitStand("Unknown")));
        assertEquals(List.of(stand, stand), draw(renderer, new SuitStand(SuitStand.TYPE, client)));
        // After m_6842_(true) both stand-texture draws stop and only the armour is drawn.
        zoe.m_6842_(true);
        assertEquals(List.of(armour), draw(renderer, zoe));
    }

    @Test
    void slimArmsAreForcedForSlimMannequinsAndClientStandsNamedAfterSlimPlayers() {
        MRUEntity slim = MRUEntityRegistry.mruEntity.get().m_20615_(client);
        slim.setSlim(true);
        ServerLevel server = new ServerLevel(Game.server);
        // Five cases: a slim mannequin, client stands named after a slim and a wide player, a
        // server-side stand named after the slim player, and a mannequin left at its default.
        List<ArmorStand> stands = List.of(slim, named(EntityType.f_20529_.m_20615_(client), "Alex"),
                named(EntityType.f_20529_.m_20615_(client), "Steve"), named(EntityType.f_20529_.m_20615_(server), "Alex"),
                MRUEntityRegistry.mruEntity.get().m_20615_(client));
        SkinTypedValue<String> arms = new SkinTypedValue<>("wide", "slim");
        // Only the slim mannequin and the client stand named Alex count as small-armed; the
        // server-side Alex stand does not, so the name lookup applies to client-level stands
        // alone.
        assertEquals(List.of(true, true, false, false, false),
                stands.stream().map(stand -> new SmallArmsTextureVariable().getBoolean(DataContext.forEntity(stand))).toList());
        // SkinTypedValue picks its second value for the same two entities, so both Palladium paths
        // agree.
        assertEquals(List.of("slim", "slim", "wide", "wide", "wide"), stands.stream().map(arms::get).toList());
    }

    @Test
    void entityTypeConditionCountsMannequinsAsArmourStands() {
        DataContext mannequin = DataContext.forEntity(MRUEntityRegistry.mruEntity.get().m_20615_(client));
        // A mannequin matches the vanilla armour stand type but not the suit stand type, while a
        // suit stand still matches its own type.
        assertTrue(new EntityTypeCondition(EntityType.f_20529_).active(mannequin));
        assertFalse(new EntityTypeCondition(SuitStand.TYPE).active(mannequin));
        assertTrue(new EntityTypeCondition(SuitStand.TYPE).active(DataContext.forEntity(suitStand("Alex"))));
    }

    @Test
    void packLayersCopyThePoseForMannequinsAndBreathingMovesTheArms() {
        PlayerModel<?> target = new PlayerModel<>(new EntityRendererProvider.Context(Game.mc.m_91290_()).m_174023_(ModelLayers.f_171162_), false);
        PlayerModel<?> copy = new PlayerModel<>(new EntityRendererProvider.Context(Game.mc.m_91290_()).m_174023_(ModelLayers.f_171162_), false);
        // Sets a rotation value on the target's f_102812_ part so that the copy shows whether the
        // pose was carried over.
        target.f_102812_.f_104203_ = 1F;
        new PackRenderLayer().render(EntityType.f_20529_.m_20615_(client), target, copy);
        // For a plain armour stand the copy keeps its default of 0.
        assertEquals(0F, copy.f_102812_.f_104203_);
        MRUEntity mannequin = MRUEntityRegistry.mruEntity.get().m_20615_(client);
        new PackRenderLayer().render(mannequin, target, copy);
        // For a mannequin the value 1 is copied across from the target.
        assertEquals(1F, copy.f_102812_.f_104203_);

        assertFalse(BreathAnimator.isBreathing(mannequin));
        mannequin.setBreathing(true);
        assertTrue(BreathAnimator.isBreathing(mannequin));
        // With a time argument of 0 the assertion expects f_104205_ on the copy's f_102812_ part
        // to be -0.1, within float rounding.
        BreathAnimator.animateArms(copy, 0F);
        assertEquals(-0.1F, copy.f_102812_.f_104205_, 1e-6);
    }

    @Test
    void palladiumDataHidesCoveredOverlaysAndHiddenBodyParts() {
        // A local armour item whose cached renderer data is built with true; it is registered
        // below so that it can be worn on the mannequin's legs.
        class RenderedArmour extends Item implements ArmorWithRenderer {
            RenderedArmour() {
                super(new Item.Properties());
            }

            public Object getCachedArmorRenderer() {
                return new ArmorRendererData(true);
            }
        }
        // The chestplate is added to HIDES_LAYER before rendering, so while it is worn, f_103378_
        // and f_103374_ are expected hidden and the other two parts shown.
        BodyPart.HIDES_LAYER.add(Start.CHESTPLATE);
        MRUEntity mannequin = Game.clientMannequin("Steve");
        mannequin.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        Game.render(mannequin);
        PlayerModel<?> model = Game.model(mannequin);
        assertFalse(model.f_103378_.f_104207_ || model.f_103374_.f_104207_);
        assertTrue(model.f_103376_.f_104207_ && model.f_102808_.f_104207_);

        // Second case on the same model instance: the chestplate comes off, the legs get the
        // rendered armour, and HEAD is hidden through BodyPart.hide before rendering again.
        mannequin.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        Item legs = new RenderedArmour();
        BuiltInRegistries.f_257033_.register(new ResourceLocation("rendered_leggings"), legs);
        mannequin.m_8061_(EquipmentSlot.LEGS, new ItemStack(legs));
        BodyPart.hide(mannequin, BodyPart.HEAD);
        Game.render(mannequin);
        // The expected visibility flips: f_103378_ is shown again, while f_103376_ and f_102808_
        // are hidden.
        assertTrue(model.f_103378_.f_104207_);
        assertFalse(model.f_103376_.f_104207_ || model.f_102808_.f_104207_);
    }
}
