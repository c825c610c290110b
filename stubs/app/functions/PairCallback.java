// Stand-in for kotlin.jvm.functions.Function2 under the name app.functions.PairCallback.
package app.functions;

public interface PairCallback extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
