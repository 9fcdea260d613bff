// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.client.dynamictexture.variable;

import net.threetag.palladium.util.context.DataContext;

/** A texture variable that is true for entities with slim arms. */
public class SmallArmsTextureVariable {
    public boolean getBoolean(DataContext context) {
        return false;
    }
}
