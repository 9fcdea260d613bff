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
import com.pelvonix.mru.mixin.ColorableSuitStandLayerMixin;
import com.pelvonix.mru.mixin.EntityTypeConditionMixin;
import com.pelvonix.mru.mixin.MRUMixinPlugin;
import com.pelvonix.mru.mixin.PackRenderLayerMixin;
import com.pelvonix.mru.mixin.SkinTypedValueMixin;
import com.pelvonix.mru.mixin.SmallArmsTextureVariableMixin;

import example.Start;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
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
import net.threetag.palladium.client.renderer.entity.SuitStandRenderer;
import net.threetag.palladium.client.renderer.item.armor.ArmorRendererData;
import net.threetag.palladium.entity.BodyPart;
import net.threetag.palladium.entity.SuitStand;
import net.threetag.palladium.item.ArmorWithRenderer;
import net.threetag.palladium.util.context.DataContext;
import net.threetag.palladium.util.property.EntityPropertyHandler;
import net.threetag.palladium.util.property.StringProperty;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Jobs 1, 2, 4 and 9 where Palladium is loaded, and job 13: the Palladium mixins. */
class PalladiumJobsTest {
    static ClientLevel client;

    @BeforeAll
    static void start() throws Exception {
        Game.start(true);
        PlayerDirectory.add("Alex", Game.id("Alex"), "skins/alex", true);
        PlayerDirectory.add("Steve", Game.id("Steve"), "skins/steve", false);
        Game.startClient("Alex", "Steve");
        client = Game.mc.f_91073_;
    }

    /** Calls a mixin's handler where the game would call it, as the example does. */
    static void handler(Object mixin, String name, Object... args) throws Exception {
        Method method = Arrays.stream(mixin.getClass().getDeclaredMethods()).filter(m -> m.getName().equals(name)).findFirst().orElseThrow();
        method.setAccessible(true);
        method.invoke(mixin, args);
    }

    static <T extends ArmorStand> T named(T stand, String name) {
        stand.m_6593_(Component.m_237113_(name));
        return stand;
    }

    static SuitStand suitStand(String name) {
        return named(new SuitStand(SuitStand.TYPE, client), name);
    }

    @Test
    void modStartRegistersTheStandPropertiesAndLetsThePalladiumMixinsApply() {
        ServerLevel level = new ServerLevel(Game.server);
        assertInstanceOf(StringProperty.class, EntityPropertyHandler.getHandler(Game.stand(level, null)).get().getPropertyByName(""));
        assertNull(EntityPropertyHandler.getHandler(Game.player(level, "Alex")).get().getPropertyByName(""));
        assertTrue(new MRUMixinPlugin().shouldApplyMixin(SuitStandRenderer.class.getName(), PackRenderLayerMixin.class.getName()));
    }

    @Test
    void aStandPlacedFromANamedItemIsClaimedByThePlayerAndKeepsItsVariant() throws Exception {
        ServerLevel level = new ServerLevel(Game.server);
        ServerPlayer alex = Game.player(level, "Alex");
        ArmorStand stand = Start.stand(level, 0, null);
        ItemStack item = new ItemStack(new Item(new Item.Properties())).m_41714_(Component.m_237113_("Steve"));
        Start.<ArmorStand>spawnConfig(level, item, alex).accept(stand);
        level.m_7967_(stand);
        ArmorStandVariants.setVariant(stand, "gold");
        Game.server.advanceTick();

        MRUEntity mannequin = assertInstanceOf(MRUEntity.class,
                level.m_6249_(null, new AABB(-9, -9, -9, 9, 9, 9), e -> e instanceof ArmorStand).get(0));
        assertEquals("Steve", mannequin.getOwner());
        assertEquals(Game.id("Alex"), mannequin.getClaim());
        assertEquals("gold", mannequin.getVariant());
    }

    @Test
    void suitStandSkinLayerDrawsTheNamedPlayersSkinAndArmourLayerTheArmour() {
        SuitStandRenderer parent = new SuitStandRenderer(new EntityRendererProvider.Context(Game.mc.m_91290_()));
        MRUSuitSkin skin = new MRUSuitSkin(parent, new EntityRendererProvider.Context(Game.mc.m_91290_()));
        SuitStand alex = suitStand("Alex"), unnamed = new SuitStand(SuitStand.TYPE, client);
        alex.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
        skin.m_6494_(new PoseStack(), buffer, 0, alex, 0, 0, 0, 0, 0, 0);
        skin.m_6494_(new PoseStack(), buffer, 0, unnamed, 0, 0, 0, 0, 0, 0);
        alex.m_6842_(true);
        skin.m_6494_(new PoseStack(), buffer, 0, alex, 0, 0, 0, 0, 0, 0);
        new MRUSuitArmor(parent, new EntityRendererProvider.Context(Game.mc.m_91290_())).m_6494_(new PoseStack(), buffer, 0, alex, 0, 0, 0, 0, 0, 0);

        assertEquals(List.of(new ResourceLocation("skins/alex"), new ResourceLocation("textures/models/armor/iron_chestplate.png")),
                buffer.drawn.stream().map(RenderType::texture).toList());
    }

    @Test
    void colourableLayerIsSkippedOnceTheNamedPlayersSkinIsKnown() throws Exception {
        for (String name : List.of("Alex", "Unknown", "")) {
            CallbackInfo ci = new CallbackInfo("render", true);
            handler(new ColorableSuitStandLayerMixin(), "mru$skipColorable", new PoseStack(), new MultiBufferSource.Recorder(), 0,
                    suitStand(name), 0F, 0F, 0F, 0F, 0F, 0F, ci);
            assertEquals(name.equals("Alex"), ci.isCancelled(), name);
        }
    }

    @Test
    void slimArmsAreForcedForSlimMannequinsAndClientStandsNamedAfterSlimPlayers() throws Exception {
        MRUEntity slim = MRUEntityRegistry.mruEntity.get().m_20615_(client);
        slim.setSlim(true);
        ServerLevel server = new ServerLevel(Game.server);
        List<ArmorStand> stands = List.of(slim, named(EntityType.f_20529_.m_20615_(client), "Alex"),
                named(EntityType.f_20529_.m_20615_(client), "Steve"), named(EntityType.f_20529_.m_20615_(server), "Alex"));
        List<Boolean> forced = new java.util.ArrayList<>();
        for (ArmorStand stand : stands) {
            CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("getBoolean", true, false);
            handler(new SmallArmsTextureVariableMixin(), "mru$forceSlim", DataContext.forEntity(stand), cir);
            forced.add(cir.isCancelled());
        }
        assertEquals(List.of(true, true, false, false), forced);

        CallbackInfoReturnable<Object> cir = new CallbackInfoReturnable<>("get", true, "wide");
        handler(new SkinTypedValueMixin(), "mru$forceSlim", MRUEntityRegistry.mruEntity.get().m_20615_(client), cir);
        handler(new SkinTypedValueMixin(), "mru$forceSlim", named(EntityType.f_20529_.m_20615_(client), "Steve"), cir);
        assertFalse(cir.isCancelled());
    }

    @Test
    void entityTypeConditionCountsMannequinsAsArmourStands() throws Exception {
        EntityTypeConditionMixin mixin = new EntityTypeConditionMixin();
        Field entityType = EntityTypeConditionMixin.class.getDeclaredField("entityType");
        entityType.setAccessible(true);
        entityType.set(mixin, EntityType.f_20529_);
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("active", true, false);
        handler(mixin, "mru$recognizeStand", DataContext.forEntity(EntityType.f_20529_.m_20615_(client)), cir);
        assertFalse(cir.isCancelled());
        handler(mixin, "mru$recognizeStand", DataContext.forEntity(MRUEntityRegistry.mruEntity.get().m_20615_(client)), cir);
        assertTrue(cir.getReturnValue());
    }

    @Test
    void packLayersCopyThePoseForMannequinsAndBreathingMovesTheArms() throws Exception {
        PlayerModel<?> target = new PlayerModel<>(new EntityRendererProvider.Context(Game.mc.m_91290_()).m_174023_(ModelLayers.f_171162_), false);
        PlayerModel<?> copy = new PlayerModel<>(new EntityRendererProvider.Context(Game.mc.m_91290_()).m_174023_(ModelLayers.f_171162_), false);
        target.f_102812_.f_104203_ = 1F;
        handler(new PackRenderLayerMixin(), "mru$recopyPose", EntityType.f_20529_.m_20615_(client), target, copy);
        assertEquals(0F, copy.f_102812_.f_104203_);
        MRUEntity mannequin = MRUEntityRegistry.mruEntity.get().m_20615_(client);
        handler(new PackRenderLayerMixin(), "mru$recopyPose", mannequin, target, copy);
        assertEquals(1F, copy.f_102812_.f_104203_);

        assertFalse(BreathAnimator.isBreathing(mannequin));
        mannequin.setBreathing(true);
        assertTrue(BreathAnimator.isBreathing(mannequin));
        BreathAnimator.animateArms(copy, 0F);
        assertEquals(-0.1F, copy.f_102812_.f_104205_, 1e-6);
    }

    @Test
    void palladiumDataHidesCoveredOverlaysAndHiddenBodyParts() {
        class RenderedArmour extends Item implements ArmorWithRenderer {
            RenderedArmour() {
                super(new Item.Properties());
            }

            public Object getCachedArmorRenderer() {
                return new ArmorRendererData(true);
            }
        }
        BodyPart.HIDES_LAYER.add(Start.CHESTPLATE);
        MRUEntity mannequin = Game.clientMannequin("Steve");
        mannequin.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        Game.render(mannequin);
        PlayerModel<?> model = Game.model(mannequin);
        assertFalse(model.f_103378_.f_104207_ || model.f_103374_.f_104207_);
        assertTrue(model.f_103376_.f_104207_ && model.f_102808_.f_104207_);

        mannequin.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        Item legs = new RenderedArmour();
        BuiltInRegistries.f_257033_.register(new ResourceLocation("rendered_leggings"), legs);
        mannequin.m_8061_(EquipmentSlot.LEGS, new ItemStack(legs));
        BodyPart.hide(mannequin, BodyPart.HEAD);
        Game.render(mannequin);
        assertTrue(model.f_103378_.f_104207_);
        assertFalse(model.f_103376_.f_104207_ || model.f_102808_.f_104207_);
    }
}
