// Stand-in for Kotlin's two-argument function type (kotlin.jvm.functions.Function2), which the
// code names functions.DialogHost. It extends the real interface.
package functions;

import kotlin.jvm.functions.Function2;

public interface DialogHost extends Function2<Object, Object, Object> {
    @Override
    Object invoke(Object first, Object second);
}
