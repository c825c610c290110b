// Stands in for androidx.lifecycle.ViewModelProvider.Factory under its shrunk name d1_2: wraps a
// real factory and hands every call on to it.
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

public class d1_2 implements ViewModelProvider.Factory {
    public final ViewModelProvider.Factory factory;

    public d1_2(ViewModelProvider.Factory factory) {
        this.factory = factory;
    }

    /** The factory itself when it is one already, else a d1_2 around it. */
    public static d1_2 of(ViewModelProvider.Factory factory) {
        return factory instanceof d1_2 ? (d1_2) factory : new d1_2(factory);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return factory.create(modelClass);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        return factory.create(modelClass, extras);
    }
}
