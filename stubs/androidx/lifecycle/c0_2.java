// Stands in for androidx.lifecycle.LiveData under its shrunk name c0_2: hands on to the real
// MutableLiveData (lifecycle 2.6).
package androidx.lifecycle;

public class c0_2<T> extends MutableLiveData<T> {
    /** The marker LiveData keeps while no value has been set. */
    public static final Object k_3 = LiveData.NOT_SET;

    /** The value last set, or k_3 while none has been set (LiveData's data field). */
    public volatile Object e = k_3;

    public c0_2() {
        super();
    }

    public c0_2(T value) {
        super(value);
        e = value;
    }

    @Override
    public void setValue(T value) {
        e = value;
        super.setValue(value);
    }

    /** observe(owner, observer) */
    public final void d(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    /** postValue(value) */
    public void i(T value) {
        postValue(value);
    }

    /** setValue(value) */
    public void j(T value) {
        setValue(value);
    }
}
