// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics (null checks, lateinit errors, equality),
// under the name the decompiled callers use. The same callers also reach a few other Kotlin-made
// helpers through this name: kotlinx.coroutines' launch/runBlocking builders and Hilt's
// FragmentGetContextFix flag. Every member hands on to the real library.
package intrinsics;

import android.content.Context;

import dagger.hilt.android.flags.FragmentGetContextFix;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class KotlinIntrinsics {
    private KotlinIntrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object object) {
        try {
            Intrinsics.checkNotNull(object);
        } catch (RuntimeException e) {
            throw sanitize(e);
        }
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        try {
            Intrinsics.checkNotNullExpressionValue(value, expression);
        } catch (RuntimeException e) {
            throw sanitize(e);
        }
    }

    /**
     * As Intrinsics.checkNotNullParameter: the message names the caller's method, and the stack
     * trace starts at the caller.
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            StackTraceElement caller = caller();
            String method = caller == null ? "<unknown>" : caller.getClassName() + "." + caller.getMethodName();
            throw sanitize(new NullPointerException(
                    "Parameter specified as non-null is null: method " + method + ", parameter " + paramName));
        }
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        try {
            Intrinsics.throwUninitializedPropertyAccessException(propertyName);
        } catch (RuntimeException e) {
            throw sanitize(e);
        }
    }

    /** Classes whose frames stand between the caller and Kotlin's Intrinsics. */
    private static boolean isOwnFrame(StackTraceElement element) {
        String name = element.getClassName();
        return name.equals(KotlinIntrinsics.class.getName()) || name.equals("ma.d_2")
                || name.equals(Intrinsics.class.getName());
    }

    private static StackTraceElement caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!isOwnFrame(element)) {
                return element;
            }
        }
        return null;
    }

    /** Drops the frames of these helpers from the top of the trace, as Intrinsics does for its own. */
    private static <T extends Throwable> T sanitize(T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int first = 0;
        while (first < trace.length && isOwnFrame(trace[first])) {
            first++;
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(trace, first, trace.length));
        return throwable;
    }

    /** Kotlin's Int multiplication as the callers' overflow checks expect it: throws on overflow. */
    public static int safeMultiply(int first, int second) {
        return Math.multiplyExact(first, second);
    }

    /** Hilt's FragmentGetContextFix.isFragmentGetContextFixDisabled. */
    public static boolean isFragmentGetContextFixDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    /** Same flag as isFragmentGetContextFixDisabled. */
    public static boolean isGetContextFixDisabled(Context context) {
        return FragmentGetContextFix.isFragmentGetContextFixDisabled(context);
    }

    /** kotlinx.coroutines' launch$default: mask bit 1 drops context, bit 2 drops start. */
    public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                                     Function2 block, int mask) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }

    /** Same as launch$default. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
                             Function2 block, int mask) {
        return launch$default(scope, context, start, block, mask);
    }

    /** scope.launch { block } */
    public static Job launch(CoroutineScope scope, Function2 block) {
        return launch$default(scope, null, null, block, 3);
    }

    /** CoroutineScope(context).launch { block } */
    public static Job launch(CoroutineContext context, Function2 block) {
        return launch(CoroutineScopeKt.CoroutineScope(context), block);
    }

    /** scope.launch { block }: starts the block in the scope and returns at once. */
    public static Job runInContext(CoroutineScope scope, Function2 block) {
        return launch(scope, block);
    }

    /** CoroutineScope(context).launch { block } */
    public static Job runInContext(CoroutineContext context, Function2 block) {
        return launch(context, block);
    }

    /** runBlocking { block } */
    public static Object runBlocking(Function2 block) {
        return runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /** runBlocking(context) { block } */
    public static Object runBlocking(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            // Kotlin callers see the InterruptedException itself; so do these.
            throw KotlinIntrinsics.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
