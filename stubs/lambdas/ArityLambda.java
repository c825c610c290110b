// Stand-in for kotlin.jvm.internal.Lambda under the name lambdas.ArityLambda.
package lambdas;

public abstract class ArityLambda extends kotlin.jvm.internal.Lambda<Object> {
    public ArityLambda(int arity) {
        super(arity);
    }
}
