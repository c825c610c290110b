// Stands in for androidx.lifecycle.MutableLiveData under its shrunk name e0_2: the real
// MutableLiveData does the work (see c0_2).
package androidx.lifecycle;

public class e0_2<T> extends c0_2<T> {
    public e0_2() {
        super();
    }

    public e0_2(T value) {
        super(value);
    }
}
