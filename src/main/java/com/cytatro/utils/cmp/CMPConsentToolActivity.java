/*
 * Activity that hands the cmp_settings extra to z_2.h, writes IABTCF_gdprApplies into the
 * preferences file named by t_2.a, calls c_2.I, and finishes within onCreate, keeping the
 * navigation bar hidden whenever it has focus.
 */
package com.cytatro.utils.cmp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.c_2;

import e1.t_2;

import q3.z_2;

import z4.a_2;

public class CMPConsentToolActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String str;

        super.onCreate(savedInstanceState);
        z_2.h(getIntent().getSerializableExtra("cmp_settings"));
        // gdprState is set to CMPGDPRUnknown, so str stays null, and putString with a null value
        // removes the key.
        a_2 gdprState = a_2.CMPGDPRUnknown;

        if (gdprState == a_2.CMPGDPRDisabled || gdprState == a_2.CMPGDPREnabled) {
            str = gdprState.getValue();
        } else {
            str = null;
        }

        getSharedPreferences(t_2.a(this), 0).edit().putString("IABTCF_gdprApplies", str).apply();

        c_2.I(this, null);
        finish();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are ORed onto the current ones and reapplied on each focus change.
        View decorView = getWindow().getDecorView();
        // Hide the navigation bar in immersive mode.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 2 | 2048);
    }
}
