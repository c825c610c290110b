// Stands in for Hilt's ViewComponentManager.FragmentContextWrapper under its shrunk name l_2. The
// real wrapper is final, so this context hands everything on to one made by
// FragmentComponentManager.createContextWrapper (hilt-android 2.50).
package dagger.hilt.android.internal.managers;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

public final class l_2 extends ContextWrapper {
    public l_2(Context base, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(base, fragment));
    }

    public l_2(LayoutInflater inflater, Fragment fragment) {
        super(FragmentComponentManager.createContextWrapper(inflater, fragment));
    }
}
