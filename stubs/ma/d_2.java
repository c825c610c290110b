// Stand-in for the shrunk Kotlin helper class that the decompiled code names ma.d_2: the members of
// kotlin.jvm.internal.Intrinsics, kotlinx.coroutines' launch/runBlocking and Hilt's
// FragmentGetContextFix flag, under their shrunk names. Hands on to intrinsics.KotlinIntrinsics,
// which hands on to the real libraries.
package ma;

import android.content.Context;

import intrinsics.KotlinIntrinsics;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class d_2 {
    private d_2() {
    }

    /** Intrinsics.areEqual */
    public static boolean e(Object first, Object second) {
        return KotlinIntrinsics.areEqual(first, second);
    }

    /** Intrinsics.checkNotNull */
    public static void k(Object object) {
        KotlinIntrinsics.checkNotNull(object);
    }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void m(Object value, String expression) {
        KotlinIntrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.checkNotNullParameter */
    public static void n(Object value, String paramName) {
        KotlinIntrinsics.checkNotNullParameter(value, paramName);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException */
    public static void E(String propertyName) {
        KotlinIntrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** FragmentGetContextFix.isFragmentGetContextFixDisabled */
    public static boolean w(Context context) {
        return KotlinIntrinsics.isFragmentGetContextFixDisabled(context);
    }

    /** BuildersKt.launch$default */
    public static Job x(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return KotlinIntrinsics.launch$default(scope, context, start, block, mask);
    }

    /** BuildersKt.runBlocking */
    public static Object z(CoroutineContext context, Function2 block) {
        return KotlinIntrinsics.runBlocking(context, block);
    }

    /** FirebaseRemoteConfig.getInstance() */
    public static q9.a_2 u() {
        return q9.a_2.getInstance();
    }
}
