/*
 * Tests the mod's client side. All tests share one client: the @BeforeAll method starts the mod,
 * registers two players' skins, starts the client and collects the mod's reload listeners, which
 * reload runs against a one-pack resource manager. Skin look-ups cached in NameTags and mannequins
 * added to the client level stay in place for the tests that follow. Each check draws through
 * Game.render and then reads the model back for skin, overlay and arm visibility.
 */
package com.pelvonix.mru;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.PlayerDirectory;
import com.pelvonix.mru.client.MRUArmorLayer;
import com.pelvonix.mru.client.MRURenderer;
import com.pelvonix.mru.compat.NameTags;

import example.Start;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.model.PlayerModel;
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
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The client side, Palladium not loaded: setup, renderer, model, armour rules, diagnostics. */
class ClientJobsTest {
    static final ResourceLocation RULES = new ResourceLocation("mannequin", "armor_rules.json");
    static final List<PreparableReloadListener> listeners = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        Game.start();
        // The last argument is the slim flag: Alex is drawn slim and Steve wide, as the renderer
        // test asserts.
        PlayerDirectory.add("Alex", Game.id("Alex"), "skins/alex", true);
        PlayerDirectory.add("Steve", Game.id("Steve"), "skins/steve", false);
        // No names are passed, so no skin look-up starts here; the tests trigger their own.
        Game.startClient();
        // Posted after the client starts, so the listeners the mod supplies can use the client's
        // state.
        Start.MOD_BUS.post(new RegisterClientReloadListenersEvent(listeners));
    }

    static void reload(String rules) {
        // With null the pack has no rules file, so the next draw finds no rule at all.
        PackResourceManager packs = new PackResourceManager().addPack("pack", rules == null ? Map.of() : Map.of(RULES, rules));
        listeners.forEach(l -> l.m_5540_(CompletableFuture::completedFuture, packs, null, null, Runnable::run, Runnable::run).join());
    }

    @Test
    void clientSetupPreparesTheSkinLookUp() {
        // The look-up answers on a tick, so the selection can only be read after advanceTick.
        NameTags.applyName("Steve");
        Game.mc.advanceTick();
        assertEquals(new ResourceLocation("skins/steve"), NameTags.findSkinSelection("Steve").texture);
        assertEquals("", NameTags.extractTag(null));
    }

    @Test
    void rendererDrawsTheOwnersSkinWithTheSlimOrWideModelAndItsLayers() throws Exception {
        // "Unknown" has no directory entry, so its look-up never yields a skin.
        MRUEntity alex = Game.clientMannequin("Alex"), steve = Game.clientMannequin("Steve"), unknown = Game.clientMannequin("Unknown");
        alex.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        assertInstanceOf(MRURenderer.class, Game.mc.m_91290_().m_114382_(alex));
        for (MRUEntity mannequin : List.of(alex, steve, unknown)) {
            // A new mannequin draws the default skin until a tick has passed, even when its
            // owner's skin is known.
            assertEquals(DefaultPlayerSkin.m_118626_(), Game.render(mannequin).drawn.get(0).texture());
        }
        Game.mc.advanceTick();

        List<RenderType> drawn = Game.render(alex).drawn;
        assertEquals(new ResourceLocation("skins/alex"), drawn.get(0).texture());
        // The second recorded draw is the armour layer's chestplate texture.
        assertEquals(new ResourceLocation("textures/models/armor/iron_chestplate.png"), drawn.get(1).texture());
        assertTrue(Game.model(alex).isSlim());
        assertEquals(new ResourceLocation("skins/steve"), Game.render(steve).drawn.get(0).texture());
        assertFalse(Game.model(steve).isSlim());
        assertEquals(DefaultPlayerSkin.m_118626_(), Game.render(unknown).drawn.get(0).texture());

        // The layer list is read by reflection and must hold exactly these four layers, with the
        // mod's armour layer first.
        Field layers = LivingEntityRenderer.class.getDeclaredField("f_115291_");
        layers.setAccessible(true);
        assertEquals(List.of(MRUArmorLayer.class, ItemInHandLayer.class, ElytraLayer.class, CustomHeadLayer.class),
                ((List<?>) layers.get(Game.renderer(alex))).stream().map(Object::getClass).toList());
    }

    @Test
    void nameTagIsShownOnlyWithinRange() {
        CompoundTag named = new CompoundTag();
        named.m_128359_("CustomName", "Alex");
        named.m_128379_("CustomNameVisible", true);
        MRUEntity mannequin = Game.clientMannequin("Alex");
        mannequin.m_20258_(named);
        mannequin.m_6034_(0, 0, 2);
        // At z=2 the custom name is drawn; at z=70 it is out of range and nothing is drawn.
        assertEquals(List.of("Alex"), Game.render(mannequin).nameTags);
        mannequin.m_6034_(0, 0, 70);
        assertEquals(List.of(), Game.render(mannequin).nameTags);
    }

    @Test
    void modelTakesTheStandsPoseArmsAndBreathingSway() {
        MRUEntity mannequin = Game.clientMannequin("Steve");
        // A head pose of 30 degrees must reach the model's head as 30 degrees in radians.
        mannequin.m_31597_(new Rotations(30F, 0F, 0F));
        Game.render(mannequin);
        PlayerModel<?> model = Game.model(mannequin);
        assertEquals(Math.toRadians(30), model.f_102808_.f_104203_, 1e-6);
        float still = model.f_102812_.f_104205_;

        mannequin.setBreathing(true);
        Game.render(mannequin);
        // Breathing moves f_102812_.f_104205_ by exactly -0.1 from the still value measured just
        // before.
        assertEquals(still - 0.1F, model.f_102812_.f_104205_, 1e-6);
        assertTrue(model.f_102812_.f_104207_ && model.f_103374_.f_104207_);

        // Passing false to m_31675_ hides both arms and the sleeves.
        mannequin.m_31675_(false);
        Game.render(mannequin);
        assertFalse(model.f_102812_.f_104207_ || model.f_102811_.f_104207_ || model.f_103374_.f_104207_);
    }

    @Test
    void armourRulesFromEachReloadDecideTheCoveredOverlays() {
        MRUEntity plain = Game.clientMannequin("Steve"), gold = Game.clientMannequin("Steve");
        plain.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        gold.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        gold.setVariant("gold");

        // The default set marks the chestplate as covering part "" and the gold set marks it as
        // not covering it. The plain mannequin therefore hides jacket, pants and hat, while the
        // gold variant shows them.
        reload("{\"default\": {\"minecraft:iron_chestplate\": {\"\": true}}, \"gold\": {\"minecraft:iron_chestplate\": {\"\": false}}}");
        Game.render(plain);
        PlayerModel<?> model = Game.model(plain);
        assertFalse(model.f_103378_.f_104207_ || model.f_103376_.f_104207_ || model.f_102809_.f_104207_);
        Game.render(gold);
        assertTrue(model.f_103378_.f_104207_ && model.f_103374_.f_104207_ && model.f_102809_.f_104207_);

        reload(null); // no rule: the slot decides, and without Palladium nothing says the chestplate covers
        Game.render(plain);
        assertTrue(model.f_103378_.f_104207_ && model.f_103376_.f_104207_ && model.f_102809_.f_104207_);
    }

    @Test
    void diagnosticsLogEachEntityNearThePlayerEvery40Ticks() {
        Game.mc.f_91073_.m_7967_(Game.clientMannequin("Alex"));
        Game.mc.f_91073_.m_7967_(Game.clientMannequin("Steve"));
        MRUEntity far = Game.clientMannequin("Far");
        far.m_6034_(0, 0, 20);
        Game.mc.f_91073_.m_7967_(far);
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            do {
                Game.mc.advanceTick();
            } while (Game.mc.f_91074_.f_19797_ % 40 != 0);
        } finally {
            System.setErr(err);
        }
        assertEquals(2, log.toString().lines().count());
    }
}
