// Stand-in for kotlin.jvm.functions.Function2 under the name callbacks.BiValueCallback.
package callbacks;

public interface BiValueCallback extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
