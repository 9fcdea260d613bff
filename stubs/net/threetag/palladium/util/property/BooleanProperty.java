// Stand-in for Palladium (optional companion mod): a small working replacement of the members the mod calls,
// written from the mod's calls; not Palladium's code.
package net.threetag.palladium.util.property;

public class BooleanProperty extends PalladiumProperty<Boolean> {
    public BooleanProperty(String key) {
        super(key);
    }
}
