// Stand-in for the 2D game engine (no rendering): modifiers running one after another (short name).
package c.a.d.d;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

public class o extends SequenceEntityModifier {
    public o(IEntityModifier... modifiers) {
        super(modifiers);
    }
}
