// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.item;

public interface ArmorWithRenderer {
    Object getCachedArmorRenderer();
}
