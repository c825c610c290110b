// Stand-in for kotlin.jvm.internal.Reflection under the name app.reflect.ClassReferences
// (of = getOrCreateKotlinClass).
package app.reflect;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ClassReferences {
    private ClassReferences() {
    }

    public static KClass of(Class<?> javaClass) {
        return Reflection.getOrCreateKotlinClass(javaClass);
    }
}
