/*
 * Shared fixture for the tests. start runs Start.startMod and registers the mod's commands into
 * one dispatcher; command then picks sub-commands by the indices in BREATHING_OFF, BREATHING_ON
 * and CONVERT_BACK. The server helpers put stands and mannequins at (0, 0, z) in a given level.
 * startClient builds the single client the client tests share, and render and model draw a client
 * mannequin with its registered renderer. start must run before anything reads
 * MRUEntityRegistry.mruEntity, and startClient before clientMannequin or render.
 */
package com.pelvonix.mru;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pelvonix.mru.client.MRURenderer;
import com.pelvonix.mru.compat.MRUEntityRegistry;
import com.pelvonix.mru.compat.NameTags;

import example.Start;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

/** The game's side of the tests: the mod started as the example starts it, a server, players and stands. */
final class Game {
    static final MinecraftServer server = new MinecraftServer();
    static final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /**
     * The indices follow the child order Start.run counts in.
     */
    static final int BREATHING_OFF = 0, BREATHING_ON = 1, CONVERT_BACK = 2;
    static Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes;

    static void start() throws Exception {
        attributes = Start.startMod();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    static UUID id(String name) {
        // A name-based UUID, so the same name always yields the same id and directory entries
        // match the profiles built in player.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    /** A player at the origin looking along +z, where the stands stand. */
    static ServerPlayer player(ServerLevel level, String name) {
        return new ServerPlayer(level, new GameProfile(id(name), name));
    }

    static <T extends Entity> T add(ServerLevel level, T entity, double z) {
        entity.m_6034_(0, 0, z);
        level.m_7967_(entity);
        return entity;
    }

    static ArmorStand stand(ServerLevel level, String name) {
        return add(level, Start.stand(level, 0, name), 2);
    }

    static MRUEntity mannequin(ServerLevel level, String owner) {
        MRUEntity mannequin = MRUEntityRegistry.mruEntity.get().m_20615_(level);
        mannequin.setOwner(owner);
        mannequin.m_6593_(Component.m_237113_(owner));
        return add(level, mannequin, 2);
    }

    static int command(int sub, CommandSourceStack source) throws CommandSyntaxException {
        return Start.run(dispatcher, sub, source);
    }

    static Minecraft mc;

    /** The client: set up, renderers registered, and the skins of these players looked up. */
    static void startClient(String... knownSkins) {
        mc = Start.startClient(new GameProfile(id("Viewer"), "Viewer"));
        // Each name's look-up starts here, and one tick lets them answer before the tests draw.
        for (String name : knownSkins) NameTags.applyName(name);
        mc.advanceTick();
    }

    static MRUEntity clientMannequin(String owner) {
        MRUEntity mannequin = MRUEntityRegistry.mruEntity.get().m_20615_(mc.f_91073_);
        mannequin.setOwner(owner);
        // At z=2 the mannequin is inside name-tag range and in front of the viewer.
        mannequin.m_6034_(0, 0, 2);
        return mannequin;
    }

    static MRURenderer renderer(MRUEntity mannequin) {
        return (MRURenderer) mc.m_91290_().m_114382_(mannequin);
    }

    static MultiBufferSource.Recorder render(MRUEntity mannequin) {
        MultiBufferSource.Recorder buffer = new MultiBufferSource.Recorder();
        renderer(mannequin).m_7392_(mannequin, 0F, 0F, new PoseStack(), buffer, 0xF000F0);
        return buffer;
    }

    /** The model the renderer drew the mannequin with. */
    static PlayerModel<?> model(MRUEntity mannequin) {
        // Valid after a render call: the renderer keeps one model, and its state is whatever the
        // last draw left.
        return renderer(mannequin).m_7200_();
    }
}
