// Stand-in for Brigadier: a small working replacement of the members the mod calls, not Brigadier's code.
package com.mojang.brigadier.exceptions;

/** A command that can't run as given; the game answers the player with its message. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
