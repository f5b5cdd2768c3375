// Stand-in for the 2D game engine (no rendering): modifiers running together (short name).
package c.a.d.d;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;

public class l extends ParallelEntityModifier {
    public l(IEntityModifier... modifiers) {
        super(modifiers);
    }
}
