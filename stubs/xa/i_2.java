// Stand-in for kotlin.jvm.internal.Lambda under its shrunk name xa.i_2.
package xa;

import kotlin.jvm.internal.Lambda;

public abstract class i_2 extends Lambda<Object> {
    public i_2(int arity) {
        super(arity);
    }
}
