// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraft.network.chat;

/** A literal text, or a translation key shown as itself with its arguments put in for each %s. */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;

    MutableComponent(String text, boolean translatable, Object... args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    @Override
    public String getString() {
        String out = text;
        for (Object arg : args) {
            out = out.replaceFirst("%s", java.util.regex.Matcher.quoteReplacement(
                    arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        return out;
    }

    @Override
    public String toString() {
        return getString();
    }
}
