// Stand-in for Minecraft 1.20.1 with Forge 47: a plain replacement that lets the mod run here; not the game's code.
package net.minecraftforge.fml.loading;

public class FMLLoader {
    private static final LoadingModList loadingModList = new LoadingModList();

    public static LoadingModList getLoadingModList() {
        return loadingModList;
    }
}
