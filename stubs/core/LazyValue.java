// Stand-in for kotlin.Lazy under the name core.LazyValue. It is a ka.c_2, the shrunk name other
// decompiled callers give the same interface.
package core;

public interface LazyValue extends ka.c_2 {
}
