package app.webkit;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

/**
 * Casts a WebView support-library object (reached through its InvocationHandler) to a boundary
 * interface; androidx.webkit's reflection util does the work.
 */
public final class BoundaryReflection {
    private BoundaryReflection() {
    }

    public static <T> T castTo(Class<T> boundaryInterface, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(boundaryInterface, handler);
    }
}
