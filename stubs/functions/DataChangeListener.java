// Stand-in for kotlin.jvm.functions.Function0 under the name functions.DataChangeListener.
package functions;

public interface DataChangeListener extends kotlin.jvm.functions.Function0<Object> {
}
