// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.client.renderer.renderlayer;

/** A render layer defined by a resource pack. */
public class PackRenderLayer implements IPackRenderLayer {
}
