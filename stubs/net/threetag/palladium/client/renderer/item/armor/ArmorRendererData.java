// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.client.renderer.item.armor;

import net.threetag.palladium.util.context.DataContext;

/** How an armour item is drawn; here, whether it hides the player's outer skin layer. */
public class ArmorRendererData {
    private final boolean hidesSecondLayer;

    public ArmorRendererData(boolean hidesSecondLayer) {
        this.hidesSecondLayer = hidesSecondLayer;
    }

    public boolean hidesSecondPlayerLayer(DataContext context) {
        return hidesSecondLayer;
    }
}
