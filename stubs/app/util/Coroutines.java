// Stand-in for kotlinx.coroutines.BuildersKt's launch$default under the name app.util.Coroutines.
package app.util;

import intrinsics.KotlinIntrinsics;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class Coroutines {
    private Coroutines() {
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask) {
        return KotlinIntrinsics.launch$default(scope, context, start, block, mask);
    }
}
