// Stand-in for kotlin.jvm.functions.Function1 under the name app.functions.ValueHandler.
package app.functions;

public interface ValueHandler extends kotlin.jvm.functions.Function1<Object, Object> {
}
