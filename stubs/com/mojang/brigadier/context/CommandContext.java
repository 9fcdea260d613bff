// Stand-in for Brigadier: a small working replacement of the members the mod calls, not Brigadier's code.
// Literal nodes are kept in registration order (the mod's literals are hidden, so they are reached by place).
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
