package com.pelvonix.mru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.PlayerDirectory;
import com.mojang.blaze3d.vertex.PoseStack;
import com.pelvonix.mru.client.MRUArmorLayer;
import com.pelvonix.mru.client.MRURenderer;
import com.pelvonix.mru.compat.MRUEntityRegistry;
import com.pelvonix.mru.compat.NameTags;

import example.Start;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.ElytraLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.Rotations;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.PackResourceManager;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 8-12 on the client, Palladium not loaded. */
class ClientJobsTest {
    static final ResourceLocation RULES = new ResourceLocation("mannequin", "armor_rules.json");
    static final List<PreparableReloadListener> listeners = new ArrayList<>();
    static Minecraft mc;

    @BeforeAll
    static void start() throws Exception {
        Game.start(false);
        PlayerDirectory.add("Alex", Game.id("Alex"), "skins/alex", true);
        PlayerDirectory.add("Steve", Game.id("Steve"), "skins/steve", false);
        mc = new Minecraft();
        mc.f_91073_ = new ClientLevel();
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, new GameProfile(Game.id("Viewer"), "Viewer"));
        Start.MOD_BUS.post(new FMLClientSetupEvent());
        Start.MOD_BUS.post(new EntityRenderersEvent.RegisterRenderers(mc.m_91290_().providers));
        Start.MOD_BUS.post(new RegisterClientReloadListenersEvent(listeners));
    }

    static MRUEntity mannequin(String owner) {
        MRUEntity mannequin = MRUEntityRegistry.mruEntity.get().m_20615_(mc.f_91073_);
        mannequin.setOwner(owner);
        mannequin.m_6034_(0, 0, 2);
        return mannequin;
    }

    static MRURenderer renderer(MRUEntity mannequin) {
        return assertInstanceOf(MRURenderer.class, mc.m_91290_().m_114382_(mannequin));
    }

    static MultiBufferSource.Recorder render(MRUEntity mannequin) {
        MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
        renderer(mannequin).m_7392_(mannequin, 0F, 0F, new PoseStack(), buffer, 0xF000F0);
        return buffer;
    }

    static PlayerModel<?> model(MRUEntity mannequin) {
        return renderer(mannequin).m_7200_();
    }

    static void reload(String rules) {
        PackResourceManager packs = new PackResourceManager().addPack("pack", rules == null ? Map.of() : Map.of(RULES, rules));
        listeners.forEach(l -> l.m_5540_(CompletableFuture::completedFuture, packs, null, null, Runnable::run, Runnable::run).join());
    }

    @Test
    void clientSetupPreparesTheSkinLookUp() {
        NameTags.applyName("Steve");
        mc.advanceTick();
        assertEquals(new ResourceLocation("skins/steve"), NameTags.findSkinSelection("Steve").texture);
    }

    @Test
    void rendererDrawsTheOwnersSkinWithTheSlimOrWideModelAndItsLayers() throws Exception {
        MRUEntity alex = mannequin("Alex"), steve = mannequin("Steve"), unknown = mannequin("Unknown");
        alex.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        for (MRUEntity mannequin : List.of(alex, steve, unknown)) {
            assertEquals(DefaultPlayerSkin.m_118626_(), render(mannequin).drawn.get(0).texture());
        }
        mc.advanceTick();

        List<RenderType> drawn = render(alex).drawn;
        assertEquals(new ResourceLocation("skins/alex"), drawn.get(0).texture());
        assertEquals(new ResourceLocation("textures/models/armor/iron_chestplate.png"), drawn.get(1).texture());
        assertTrue(model(alex).isSlim());
        assertEquals(new ResourceLocation("skins/steve"), render(steve).drawn.get(0).texture());
        assertFalse(model(steve).isSlim());
        assertEquals(DefaultPlayerSkin.m_118626_(), render(unknown).drawn.get(0).texture());

        Field layers = LivingEntityRenderer.class.getDeclaredField("f_115291_");
        layers.setAccessible(true);
        assertEquals(List.of(MRUArmorLayer.class, ItemInHandLayer.class, ElytraLayer.class, CustomHeadLayer.class),
                ((List<?>) layers.get(renderer(alex))).stream().map(Object::getClass).toList());
    }

    @Test
    void nameTagIsShownOnlyWithinRange() {
        CompoundTag named = new CompoundTag();
        named.m_128359_("CustomName", "Alex");
        named.m_128379_("CustomNameVisible", true);
        MRUEntity mannequin = mannequin("Alex");
        mannequin.m_20258_(named);
        mannequin.m_6034_(0, 0, 2);
        assertEquals(List.of("Alex"), render(mannequin).nameTags);
        mannequin.m_6034_(0, 0, 70);
        assertEquals(List.of(), render(mannequin).nameTags);
    }

    @Test
    void modelTakesTheStandsPoseArmsAndBreathingSway() {
        MRUEntity mannequin = mannequin("Steve");
        mannequin.m_31597_(new Rotations(30F, 0F, 0F));
        render(mannequin);
        PlayerModel<?> model = model(mannequin);
        assertEquals(Math.toRadians(30), model.f_102808_.f_104203_, 1e-6);
        float still = model.f_102812_.f_104205_;

        mannequin.setBreathing(true);
        render(mannequin);
        assertEquals(still - 0.1F, model.f_102812_.f_104205_, 1e-6);
        assertTrue(model.f_102812_.f_104207_ && model.f_103374_.f_104207_);

        mannequin.m_31675_(false);
        render(mannequin);
        assertFalse(model.f_102812_.f_104207_ || model.f_102811_.f_104207_ || model.f_103374_.f_104207_);
    }

    @Test
    void armourRulesFromEachReloadDecideTheCoveredOverlays() {
        MRUEntity plain = mannequin("Steve"), gold = mannequin("Steve");
        plain.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        gold.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        gold.setVariant("gold");

        reload("{\"default\": {\"minecraft:iron_chestplate\": {\"\": true}}, \"gold\": {\"minecraft:iron_chestplate\": {\"\": false}}}");
        render(plain);
        PlayerModel<?> model = model(plain);
        assertFalse(model.f_103378_.f_104207_ || model.f_103376_.f_104207_ || model.f_102809_.f_104207_);
        render(gold);
        assertTrue(model.f_103378_.f_104207_ && model.f_103374_.f_104207_ && model.f_102809_.f_104207_);

        reload(null); // no rule: the slot decides, and without Palladium nothing says the chestplate covers
        render(plain);
        assertTrue(model.f_103378_.f_104207_ && model.f_103376_.f_104207_ && model.f_102809_.f_104207_);
    }

    @Test
    void diagnosticsLogEachEntityNearThePlayerEvery40Ticks() {
        mc.f_91073_.m_7967_(mannequin("Alex"));
        mc.f_91073_.m_7967_(mannequin("Steve"));
        MRUEntity far = mannequin("Far");
        far.m_6034_(0, 0, 20);
        mc.f_91073_.m_7967_(far);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            do {
                mc.advanceTick();
            } while (mc.f_91074_.f_19797_ % 40 != 0);
        } finally {
            System.setErr(err);
        }
        assertEquals(2, log.toString().lines().count());
    }
}
