// Stand-in for kotlin.jvm.internal.Reflection under the name reflection.KotlinClasses (of = getOrCreateKotlinClass).
package reflection;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class KotlinClasses {
    private KotlinClasses() {
    }

    public static KClass of(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
