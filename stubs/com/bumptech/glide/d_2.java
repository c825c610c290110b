// Stands in for a class of small Kotlin helpers that the shrinker gathered under the name
// com.bumptech.glide.d_2: p = AppCompatResources.getDrawable, z = Drawable.toBitmap (core-ktx),
// s = ViewModel.viewModelScope (lifecycle-viewmodel-ktx).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

public final class d_2 {
    private d_2() {
    }

    public static Drawable p(int resId, Context context) {
        return AppCompatResources.getDrawable(context, resId);
    }

    public static Bitmap z(Drawable drawable) {
        return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
    }

    public static CoroutineScope s(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
