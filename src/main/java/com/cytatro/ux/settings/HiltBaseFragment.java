package com.cytatro.ux.settings;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import preferences.PreferenceStore;

/**
 * Base of the sound settings fragment: a preference fragment whose setupPreferences builds the
 * list with preferenceStore as its preference manager, and whose L runs on every resume.
 * T is requireContext, p getString, Z startActivityForResult and k getParentFragmentManager.
 */
public abstract class HiltBaseFragment extends d1.m_2 {
    public PreferenceStore preferenceStore;

    public abstract void setupPreferences();

    @Override
    public void c0() {
        preferenceStore = new PreferenceStore(getPreferenceManager());
        setupPreferences();
    }

    @Override
    public void onResume() {
        super.onResume();
        L();
    }

    /** onResume */
    public void L() {
        b0 = true;
    }

    public final Context T() {
        return requireContext();
    }

    public final String p(int resId) {
        return getString(resId);
    }

    @SuppressWarnings("deprecation")
    public final void Z(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public final FragmentManager k() {
        return getParentFragmentManager();
    }
}
