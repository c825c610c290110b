/*
 * Background job that loads the overlay's background image and, when the options allow, blurs it
 * with RenderScript, then posts the resulting drawable through zzj. If the loader returns null,
 * nothing is posted. Blur runs only when zzd is true and the radius lies in (0, 25]; otherwise the
 * plain bitmap is used, as it also is when RenderScript throws a RuntimeException. Each run
 * creates and destroys its own RenderScript objects.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.google.android.gms.ads.internal.overlay.zzj;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.zzb;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.ads.internal.zzv;

public final class BackgroundBlurTask extends zzb {
  public final zzm overlay;

  public BackgroundBlurTask(zzm adOverlay) {
    this.overlay = adOverlay;
  }

  @Override
  public final void zza() {
    BitmapDrawable drawable;
    zzbu imageLoader = zzv.zzv();
    zzm overlay = this.overlay;
    Bitmap bitmap = imageLoader.zza(overlay.z.zzo.zzf);
    if (bitmap != null) {
      zzv.zzq();
      zzl options = overlay.z.zzo;
      boolean blurEnabled = options.zzd;
      float radius = options.zze;
      final Context context = overlay.y;
      // ScriptIntrinsicBlur only accepts radii in (0, 25]
      if (!blurEnabled || radius <= 0.0f || radius > 25.0f) {
        drawable = new BitmapDrawable(context.getResources(), bitmap);
      } else {
        try {
          Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
          Bitmap blurred = Bitmap.createBitmap(scaled);
          RenderScript renderScript = RenderScript.create(context);
          // U8_4 means four 8-bit channels per pixel for the blur's input and output.
          ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
          Allocation input = Allocation.createFromBitmap(renderScript, scaled);
          Allocation output = Allocation.createFromBitmap(renderScript, blurred);
          blur.setRadius(radius);
          blur.setInput(input);
          blur.forEach(output);
          // copyTo writes the blurred pixels into blurred; the allocations, script and context are
          // then destroyed to free their native resources.
          output.copyTo(blurred);
          input.destroy();
          output.destroy();
          blur.destroy();
          renderScript.destroy();
          drawable = new BitmapDrawable(context.getResources(), blurred);
        } catch (RuntimeException e) {
          drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
      }
      // Posted through zzs.zza rather than applied here, so the drawable is handed over on that
      // handler's thread.
      zzs.zza.post(new zzj(this, drawable));
    }
  }
}
