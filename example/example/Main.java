package example;

import net.minecraftforge.fml.loading.FMLLoader;
import net.minecraftforge.fml.loading.mixin.MixinLauncher;

/** The launcher's part of the start, before any game class loads: the loaded mods counted, Mixin started, then the game. */
public final class Main {
    public static void main(String[] args) throws Exception {
        // Palladium is loaded in this run: the loading list gets the id the code asks for (it is hidden, so blank).
        FMLLoader.getLoadingModList().addLoadedMod("");
        MixinLauncher.start("mannequin.mixins.json");
        Start.main(args);
    }
}
