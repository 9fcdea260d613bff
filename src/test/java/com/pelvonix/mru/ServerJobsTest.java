/*
 * Exercises the mod's server side without Palladium: registration at start, conversion of named
 * stands on the next server tick, and claiming through an interaction. It also covers the owner
 * tag kept by OwnerTracker, the breathing and convert-back commands with their permission and
 * targeting rules, and saving and loading. Players are registered once for the class. Each test
 * gets a fresh ServerLevel, the player Alex in it and a command source for Alex, so entities and
 * recorded successes and failures do not carry over. Most tests place stands, then advance
 * Game.server one tick or run a command, and inspect what stands() finds.
 */
package com.pelvonix.mru;

import static com.pelvonix.mru.Game.BREATHING_OFF;
import static com.pelvonix.mru.Game.BREATHING_ON;
import static com.pelvonix.mru.Game.CONVERT_BACK;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.PlayerDirectory;
import com.pelvonix.mru.compat.MRUEntityRegistry;
import com.pelvonix.mru.mixin.MRUMixinPlugin;

import example.Start;

import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Rotations;
import net.minecraft.core.UUIDUtil;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.threetag.palladium.entity.SuitStand;
import net.threetag.palladium.util.property.EntityPropertyHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server side, Palladium not loaded: mod start, conversion, claiming, the commands, saving and loading. */
class ServerJobsTest {
    /**
     * Alex's UUID as Game.id derives it; owner ids and claims are compared against it throughout.
     */
    static final UUID ALEX = Game.id("Alex");
    ServerLevel level;
    ServerPlayer alex;
    CommandSourceStack source;

    @BeforeAll
    static void start() throws Exception {
        Game.start();
        PlayerDirectory.add("Alex", ALEX, "skins/alex", true);
        // Offline is registered under the UUID that UUIDUtil.m_235879_ gives for its name, not
        // under Game.id; the owner-id test expects no owner id for it.
        PlayerDirectory.add("Offline", UUIDUtil.m_235879_("Offline"), "skins/offline", false);
    }

    @BeforeEach
    void level() {
        level = new ServerLevel(Game.server);
        alex = Game.player(level, "Alex");
        source = new CommandSourceStack(alex);
    }

    /**
     * Every ArmorStand, mannequins included, within 50 blocks of the origin; the entities these
     * tests place all lie inside that box.
     */
    List<Entity> stands() {
        return level.m_6249_(null, new AABB(-50, -50, -50, 50, 50, 50), e -> e instanceof ArmorStand);
    }

    @Test
    void modStartRegistersTheMannequinTypeAndNoPalladiumPropertiesOrMixins() {
        assertTrue(Game.attributes.containsKey(MRUEntityRegistry.mruEntity.get()));
        assertNull(EntityPropertyHandler.getHandler(Game.stand(level, null)).get().getPropertyByName(""));
        // Without Palladium the plugin turns down the EntityType mixin.
        assertFalse(new MRUMixinPlugin().shouldApplyMixin("net.minecraft.world.entity.EntityType", "com.pelvonix.mru.mixin.EntityTypeMixin"));
    }

    @Test
    void namedStandIsReplacedNextTickByAMannequinWithItsData() {
        ArmorStand stand = Game.stand(level, "Alex");
        stand.m_31597_(new Rotations(10F, 20F, 30F));
        stand.m_8061_(EquipmentSlot.CHEST, new ItemStack(Start.CHESTPLATE));
        // Before the tick the original stand is still the one found, so nothing converts at spawn.
        assertSame(stand, stands().get(0));

        Game.server.advanceTick();

        MRUEntity mannequin = assertInstanceOf(MRUEntity.class, stands().get(0));
        // Exactly one stand remains, so the mannequin takes the old stand's place; the name
        // becomes the owner and Alex's UUID the owner id, and the pose, the m_31671_ flag and the
        // chest item carry over.
        assertEquals(1, stands().size());
        assertTrue(stand.m_213877_());
        assertEquals("Alex", mannequin.getOwner());
        assertEquals(ALEX, mannequin.getOwnerId());
        assertTrue(mannequin.m_31671_());
        assertEquals(10F, mannequin.m_31680_().m_123156_());
        assertSame(Start.CHESTPLATE, mannequin.m_6844_(EquipmentSlot.CHEST).m_41720_());
    }

    @Test
    void conversionLeavesAloneWhatItMustNot() {
        // Cases that must not convert: no name, a blank name, a stand marked claimed, a named
        // stand passed to m_146870_, and a named suit stand; an existing mannequin is added as
        // well.
        Game.stand(level, null);
        Game.stand(level, "   ");
        ArmorStand claimed = Start.stand(level, 0, "Alex");
        claimed.m_31675_(true);
        OwnerTracker.markClaimed(claimed);
        level.m_7967_(claimed);
        Game.stand(level, "Alex").m_146870_();
        SuitStand suit = new SuitStand(SuitStand.TYPE, level);
        suit.m_6593_(Component.m_237113_("Alex"));
        Game.add(level, suit, 2);
        MRUEntity mannequin = Game.mannequin(level, "Alex");

        Game.server.advanceTick();

        // Five remain because the stand passed to m_146870_ is gone, and only the existing
        // mannequin is an MRUEntity, so none of the others converted.
        assertEquals(5, stands().size());
        assertEquals(List.of(mannequin), stands().stream().filter(e -> e instanceof MRUEntity).toList());
        assertFalse(claimed.m_31671_());
    }

    @Test
    void ownerIdIgnoresTheOfflineUuidAndUnknownNames() {
        // Offline is known only under the UUIDUtil id, and Nobody is not known at all; both still
        // convert, but neither mannequin gets an owner id.
        Game.stand(level, "Offline");
        Game.stand(level, "Nobody");
        Game.server.advanceTick();
        for (Entity e : stands()) {
            assertNull(assertInstanceOf(MRUEntity.class, e).getOwnerId());
        }
    }

    @Test
    void nameTagClaimsTheStandAndConvertsIt() {
        // One stand marked claimed beforehand, one given a different item, one given the tag item;
        // none has a name, so the first tick leaves all three as plain stands.
        ArmorStand claimedBefore = Game.stand(level, null);
        OwnerTracker.markClaimed(claimedBefore);
        ArmorStand wrongItem = Game.stand(level, null);
        ArmorStand tagged = Game.stand(level, null);
        Game.server.advanceTick();

        // After these interactions and a second tick the assertions expect exactly one mannequin,
        // owned by Kai, the name the interaction gives, and claimed by Alex, the player who
        // interacted.
        interact(wrongItem, new ItemStack(Start.CHESTPLATE));
        interact(claimedBefore, new ItemStack(Items.f_42656_));
        interact(tagged, new ItemStack(Items.f_42656_));
        Game.server.advanceTick();

        List<Entity> mannequins = stands().stream().filter(e -> e instanceof MRUEntity).toList();
        assertEquals(1, mannequins.size());
        assertEquals(ALEX, ((MRUEntity) mannequins.get(0)).getClaim());
        assertEquals("Kai", ((MRUEntity) mannequins.get(0)).getOwner());
    }

    /** As the game does: the interaction event, then the held name tag names the stand. */
    void interact(ArmorStand stand, ItemStack held) {
        // The item goes in Alex's main hand first, because the event below is posted for the main
        // hand.
        alex.m_8061_(EquipmentSlot.MAINHAND, held);
        // Forge's post returns true when a handler cancels the event; only an interaction left
        // uncancelled renames the stand Kai.
        if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(alex, InteractionHand.MAIN_HAND, stand))) {
            stand.m_6593_(Component.m_237113_("Kai"));
        }
    }

    @Test
    void storedOwnerTagIsTakenOnce() {
        ArmorStand stand = Start.stand(level, 0, null);
        // storeOwner records Alex against the stand; takeOwnerTag returns that UUID once and then
        // null, so reading the tag consumes it.
        OwnerTracker.storeOwner(alex, stand);
        assertEquals(ALEX, OwnerTracker.takeOwnerTag(stand));
        assertNull(OwnerTracker.takeOwnerTag(stand));
    }

    @Test
    void breathingCommandTurnsTheMannequinInViewOnAndOff() throws Exception {
        MRUEntity mannequin = Game.mannequin(level, "Alex");
        // Each successful command returns 1 and records one success on the source, two in all by
        // the end.
        assertEquals(1, Game.command(BREATHING_ON, source));
        assertTrue(mannequin.isBreathing());
        assertEquals(1, Game.command(BREATHING_OFF, source));
        assertFalse(mannequin.isBreathing());
        assertEquals(2, source.successes.size());
    }

    @Test
    void whoMayEditAStand() throws Exception {
        MRUEntity mannequin = Game.mannequin(level, "Alex");
        ServerPlayer stranger = Game.player(level, "Stranger");
        // Permission rules as asserted: a stranger fails at the default level but passes at level
        // 2, and the owner's name matches regardless of case; an owner id then outranks the name,
        // and a claim outranks the owner id.
        assertEquals(0, Game.command(BREATHING_ON, new CommandSourceStack(stranger)));
        stranger.setPermissionLevel(2);
        assertEquals(1, Game.command(BREATHING_ON, new CommandSourceStack(stranger)));

        assertEquals(1, Game.command(BREATHING_ON, new CommandSourceStack(Game.player(level, "aLEX"))));
        mannequin.setOwnerId(Game.id("Bob"));
        assertEquals(0, Game.command(BREATHING_ON, source));
        assertEquals(1, Game.command(BREATHING_ON, new CommandSourceStack(Game.player(level, "Bob"))));

        mannequin.setClaim(Game.id("Claimer"));
        assertEquals(0, Game.command(BREATHING_ON, new CommandSourceStack(Game.player(level, "Bob"))));
        assertEquals(1, Game.command(BREATHING_ON, new CommandSourceStack(Game.player(level, "Claimer"))));

        // With the mannequin gone and only a plain named stand left, even Alex fails, so commands
        // target mannequins only; Alex's source now holds two failures, this one and the one after
        // the owner id changed to Bob.
        mannequin.m_146870_();
        Game.stand(level, "Alex");
        assertEquals(0, Game.command(BREATHING_ON, new CommandSourceStack(stranger)));
        assertEquals(0, Game.command(BREATHING_ON, source));
        assertEquals(2, source.failures.size());
    }

    @Test
    void theTargetIsTheNearestStandInViewAndNotBehindASolidBlock() throws Exception {
        MRUEntity near = Game.mannequin(level, "Alex");
        MRUEntity far = Game.mannequin(level, "Alex");
        // far is moved to z=4 while near keeps the spot Game.mannequin gives it; the command
        // affects near only.
        far.m_6034_(0, 0, 4);
        assertEquals(1, Game.command(BREATHING_ON, source));
        assertTrue(near.isBreathing());
        assertFalse(far.isBreathing());

        near.m_146870_();
        // A BlockState built with false at (0,1,3), between Alex and far, does not block
        // targeting; one built with true does, and the command then fails without changing far.
        level.m_46597_(new BlockPos(0, 1, 3), new BlockState(false));
        assertEquals(1, Game.command(BREATHING_ON, source));
        assertTrue(far.isBreathing());

        level.m_46597_(new BlockPos(0, 1, 3), new BlockState(true));
        assertEquals(0, Game.command(BREATHING_OFF, source));
        assertTrue(far.isBreathing());
        assertEquals(1, source.failures.size());
    }

    @Test
    void aStandOutOfReachIsNotTargetedButAThinMarkerInReachIs() throws Exception {
        // At z=5.8 the only mannequin is beyond reach, so the command fails.
        Game.mannequin(level, "Alex").m_6034_(0, 0, 5.8);
        assertEquals(0, Game.command(BREATHING_ON, source));

        // A mannequin loaded from a tag with Marker true and placed at z=2 is still targeted, so a
        // thin marker within reach counts.
        CompoundTag marker = new CompoundTag();
        marker.m_128379_("Marker", true);
        MRUEntity thin = Game.mannequin(level, "Alex");
        thin.m_20258_(marker);
        thin.m_6593_(Component.m_237113_("Alex"));
        thin.m_6034_(0, 0, 2);
        assertEquals(1, Game.command(BREATHING_ON, source));
        assertTrue(thin.isBreathing());
    }

    @Test
    void convertBackMakesAClaimedVanillaStandThatStaysVanilla() throws Exception {
        MRUEntity mannequin = Game.mannequin(level, "Alex");
        mannequin.m_31597_(new Rotations(10F, 0F, 0F));

        // Convert-back swaps the mannequin for a plain ArmorStand with the same UUID and pose, its
        // m_31671_ flag false and the claimed mark set.
        assertEquals(1, Game.command(CONVERT_BACK, source));

        ArmorStand stand = (ArmorStand) stands().get(0);
        assertEquals(1, stands().size());
        assertFalse(stand instanceof MRUEntity);
        assertEquals(mannequin.m_20148_(), stand.m_20148_());
        assertFalse(stand.m_31671_());
        assertTrue(OwnerTracker.isClaimed(stand));
        assertEquals(10F, stand.m_31680_().m_123156_());
        // A tick later the same stand object is still there, so the claimed mark keeps it from
        // converting again.
        Game.server.advanceTick();
        assertSame(stand, stands().get(0));

        // With no mannequin left, and then with no stand at all, convert-back fails each time, and
        // both failures are recorded.
        assertEquals(0, Game.command(CONVERT_BACK, source));
        stand.m_146870_();
        assertEquals(0, Game.command(CONVERT_BACK, source));
        assertEquals(2, source.failures.size());
    }

    @Test
    void savingAndLoadingAMannequinKeepsItsStandDataAndClaim() {
        MRUEntity mannequin = Game.mannequin(level, "Alex");
        mannequin.setClaim(ALEX);
        mannequin.m_31597_(new Rotations(10F, 0F, 0F));
        MRUEntity loaded = MRUEntityRegistry.mruEntity.get().m_20615_(level);

        // The tag filled by m_20240_ on the original is passed to m_20258_ on a fresh mannequin;
        // claim, flag and pose must come through.
        loaded.m_20258_(mannequin.m_20240_(new CompoundTag()));

        assertEquals(ALEX, loaded.getClaim());
        assertTrue(loaded.m_31671_());
        assertEquals(10F, loaded.m_31680_().m_123156_());
    }

    @Test
    void aNewOwnerClearsTheOwnerIdAndTheSkin() {
        MRUEntity mannequin = Game.mannequin(level, "Alex");
        mannequin.setOwnerId(ALEX);
        mannequin.setTexture(new ResourceLocation("skins/alex"));
        mannequin.setSlim(true);
        mannequin.setOwner("Alex");
        assertEquals(ALEX, mannequin.getOwnerId());

        // Setting the same name Alex kept the owner id, as asserted above; a different name clears
        // the owner id, the texture and the slim flag.
        mannequin.setOwner("Steve");

        assertNull(mannequin.getOwnerId());
        assertNull(mannequin.getTexture());
        assertFalse(mannequin.isSlim());
    }
}
