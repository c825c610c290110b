// Stand-in for kotlin.jvm.functions.Function2 under the name functions.DialogHost.
package functions;

public interface DialogHost extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
