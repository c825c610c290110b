// Stands in for androidx.fragment.app.Fragment under its shrunk name u_2: the real Fragment with
// the shrunk members its subclasses and callers use (S = requireActivity, i = getActivity,
// X = setArguments, and the lifecycle callbacks under their shrunk names).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

public class u_2 extends Fragment {
    /** Set by onAttach(Activity) once it has done the base work (Fragment's mCalled). */
    public boolean b0;

    public u_2() {
        super();
    }

    public final androidx.activity.n_2 S() {
        return (androidx.activity.n_2) requireActivity();
    }

    public final x_2 i() {
        return (x_2) getActivity();
    }

    public final void X(Bundle args) {
        setArguments(args);
    }

    /** onAttach(Activity) */
    @SuppressWarnings("deprecation")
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

    @Override
    public void onAttach(Context context) {
        B(context);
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
}
