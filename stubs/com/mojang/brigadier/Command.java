// Stand-in for Brigadier: a small working replacement of the members the mod calls, not Brigadier's code.
// Literal nodes are kept in registration order (the mod's literals are hidden, so they are reached by place).
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
