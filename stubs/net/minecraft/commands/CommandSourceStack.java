// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** A command run by a player; what it answers is kept, failures apart from successes. */
public class CommandSourceStack {
    private final ServerPlayer player;
    public final List<Component> failures = new ArrayList<>();
    public final List<Component> successes = new ArrayList<>();

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void m_81352_(Component message) {
        failures.add(message);
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) {
        successes.add(message.get());
    }
}
