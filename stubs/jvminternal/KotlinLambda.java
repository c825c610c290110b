// Stand-in for kotlin.jvm.internal.Lambda under the name jvminternal.KotlinLambda.
package jvminternal;

public abstract class KotlinLambda extends kotlin.jvm.internal.Lambda<Object> {
    public KotlinLambda(int arity) {
        super(arity);
    }
}
