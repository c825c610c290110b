// Stand-in for kotlin.jvm.internal.Reflection under the name reflection.KotlinReflection (getOrCreateKotlinClass = getOrCreateKotlinClass).
package reflection;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class KotlinReflection {
    private KotlinReflection() {
    }

    public static KClass getOrCreateKotlinClass(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
