// Stands in for androidx.fragment.app.Fragment under its shrunk name u_2: the real Fragment with
// the shrunk members its subclasses and callers use. Methods: S = requireActivity,
// e = getDefaultViewModelProviderFactory,
// i = getActivity, X = setArguments, T = requireContext, l/o = getContext/requireContext,
// k = getParentFragmentManager, p = getString, r = getViewLifecycleOwner, u = isAdded,
// v = isHidden, x = isVisible, Z = startActivityForResult. Callbacks that subclasses override
// under shrunk names: A/B = onAttach, C = onCreate, D = onCreateView, H = onGetLayoutInflater,
// K = onPrepareOptionsMenu, y = onStart, L = onResume. Fields: b0 = "the base work was done"
// (Fragment's mCalled), D = the arguments, V = the tag.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

public class u_2 extends Fragment implements androidx.lifecycle.o_2 {
    /** Set by a shrunk callback once it has done the base work (Fragment's mCalled). */
    public boolean b0;

    /** The arguments, as onCreate found them. */
    public Bundle D;

    /** The tag, as onAttach found it. */
    public String V;

    public u_2() {
        super();
    }

    public final androidx.activity.n_2 S() {
        return (androidx.activity.n_2) requireActivity();
    }

    public final FragmentActivity i() {
        return getActivity();
    }

    public final void X(Bundle args) {
        setArguments(args);
        this.D = args;
    }

    public final Context T() {
        return requireContext();
    }

    public Context l() {
        return super.getContext();
    }

    @Override
    public Context getContext() {
        return l();
    }

    /** The default factory; subclasses (Hilt) wrap it, and every lookup sees their answer. */
    public androidx.lifecycle.d1_2 e() {
        return androidx.lifecycle.d1_2.of(super.getDefaultViewModelProviderFactory());
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e();
    }

    public final Context o() {
        return requireContext();
    }

    public final FragmentManager k() {
        return getParentFragmentManager();
    }

    public final String p(int resId) {
        return getString(resId);
    }

    public final LifecycleOwner r() {
        return getViewLifecycleOwner();
    }

    public final boolean u() {
        return isAdded();
    }

    public final boolean v() {
        return isHidden();
    }

    public final boolean x() {
        return isVisible();
    }

    @SuppressWarnings("deprecation")
    public final void Z(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** onAttach(Activity) */
    public void A(Activity activity) {
        b0 = true;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        b0 = false;
        A(activity);
        if (b0) {
            super.onAttach(activity);
        }
    }

    /** onAttach(Context) */
    public void B(Context context) {
        super.onAttach(context);
    }

    /**
     * A subclass may take over onAttach(Activity) and only set b0 instead of calling up: the base
     * work is then done here, once onAttach(Activity) has run.
     */
    @Override
    public void onAttach(Context context) {
        this.V = getTag();
        b0 = false;
        B(context);
        Activity activity = getActivity();
        if (b0 && activity != null) {
            super.onAttach(activity);
        }
    }

    /** onCreate(Bundle) */
    public void C(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.D = getArguments();
        C(savedInstanceState);
    }

    /** onCreateView */
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return D(inflater, container, savedInstanceState);
    }

    /** onGetLayoutInflater */
    public LayoutInflater H(Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return H(savedInstanceState);
    }

    /** onPrepareOptionsMenu */
    @SuppressWarnings("deprecation")
    public void K(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onPrepareOptionsMenu(Menu menu) {
        K(menu);
    }

    /** onStart */
    public void y() {
        b0 = true;
    }

    @Override
    public void onStart() {
        b0 = false;
        y();
        if (b0) {
            super.onStart();
        }
    }

    /** onResume */
    public void L() {
        b0 = true;
    }

    @Override
    public void onResume() {
        b0 = false;
        L();
        if (b0) {
            super.onResume();
        }
    }
}
