// Stand-in for kotlin.jvm.internal.Reflection under its shrunk name xa.q
// (a = getOrCreateKotlinClass).
package xa;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class q {
    private q() {
    }

    /** Reflection.getOrCreateKotlinClass */
    public static KClass a(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
