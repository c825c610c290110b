// Stand-in for androidx.preference.PreferenceFragmentCompat under a shrunk name. The real
// fragment does the work; its calls are handed on to the shrunk members that subclasses
// override: c0 onCreatePreferences, D onCreateView, A/B onAttach, H onGetLayoutInflater,
// l getContext, e getDefaultViewModelProviderFactory; i is getActivity, o getResources and r
// getViewLifecycleOwner. a0 adds preferences from XML, b0(key)
// finds one, t0 is the preference manager and the field b0 records that A reached the base.
// onCreateView and onAttach(Context) stay open, and c0 defaults to onCreatePreferences(), for the
// Kotlin subclasses that override the real names.
package d1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public abstract class m_2 extends PreferenceFragmentCompat {
    public boolean b0;
    public t_2 t0;

    /** onCreatePreferences: by default hands on to the no-argument form that Kotlin subclasses override. */
    public void c0() {
        onCreatePreferences();
    }

    public void onCreatePreferences() {
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        t0 = new t_2(getPreferenceManager());
        c0();
    }

    public final void a0(int preferencesResId) {
        addPreferencesFromResource(preferencesResId);
    }

    public final <T extends Preference> T b0(CharSequence key) {
        return findPreference(key);
    }

    @Override
    @androidx.annotation.Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return D(inflater, container, savedInstanceState);
    }

    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onAttach(Activity activity) {
        b0 = false;
        A(activity);
        if (b0) {
            super.onAttach(activity);
        }
    }

    public void A(Activity activity) {
        b0 = true;
    }

    @Override
    public void onAttach(Context context) {
        B(context);
    }

    public void B(Context context) {
        super.onAttach(context);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return H(savedInstanceState);
    }

    public LayoutInflater H(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public final Context getContext() {
        return l();
    }

    public Context l() {
        return super.getContext();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e();
    }

    public ViewModelProvider.Factory e() {
        return super.getDefaultViewModelProviderFactory();
    }

    public final FragmentActivity i() {
        return getActivity();
    }

    public final Resources o() {
        return getResources();
    }

    public final LifecycleOwner r() {
        return getViewLifecycleOwner();
    }
}
