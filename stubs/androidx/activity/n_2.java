// Stands in for androidx.activity.ComponentActivity under its shrunk name n_2. The app's screens
// are AppCompat activities, so this sits on the real AppCompatActivity (which is a
// ComponentActivity) and adds the shrunk members: e() = getDefaultViewModelProviderFactory,
// f() = getDefaultViewModelCreationExtras, h() = getViewModelStore, B = its lifecycle registry.
package androidx.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.g1_2;
import androidx.lifecycle.viewmodel.CreationExtras;

public abstract class n_2 extends AppCompatActivity implements androidx.lifecycle.o_2 {
    public final androidx.lifecycle.x_2 B = new androidx.lifecycle.x_2(this);

    private g1_2 viewModelStore;

    public n_2() {
        super();
    }

    public n_2(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** The default factory; subclasses (Hilt) wrap it, and every lookup sees their answer. */
    public d1_2 e() {
        return d1_2.of(super.getDefaultViewModelProviderFactory());
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e();
    }

    public CreationExtras f() {
        return getDefaultViewModelCreationExtras();
    }

    public final g1_2 h() {
        return (g1_2) getViewModelStore();
    }

    @Override
    public ViewModelStore getViewModelStore() {
        if (getApplication() == null) {
            throw new IllegalStateException("Your activity is not yet attached to the Application "
                    + "instance. You can't request ViewModel before onCreate call.");
        }
        if (viewModelStore == null) {
            Object last = getLastCustomNonConfigurationInstance();
            viewModelStore = last instanceof g1_2 ? (g1_2) last : new g1_2();
        }
        return viewModelStore;
    }

    @Override
    @SuppressWarnings("deprecation")
    public Object onRetainCustomNonConfigurationInstance() {
        return viewModelStore;
    }
}
