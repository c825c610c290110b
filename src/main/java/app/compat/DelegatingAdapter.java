/*
 * Bundles many unrelated adapter behaviours into one class: `kind` picks which behaviour an
 * instance serves, and `target` holds the object that behaviour wraps. Each constructor sets both,
 * often choosing `target` by platform SDK level. Each method then casts `target` to the type it
 * expects, so a method only works on an instance built by the matching constructor and otherwise
 * throws ClassCastException. A few methods, such as the buffer wrapping and entry-size readers,
 * ignore `target`. Hashing, toString and loader building switch on `kind` instead.
 */
package app.compat;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ContentInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.c1_2;
import androidx.appcompat.widget.c4_2;
import androidx.appcompat.widget.w3_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.entries.SizedEntry;

import com.bumptech.glide.load.data.n_2;
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk;
import com.google.android.gms.internal.ads.zzapf;
import com.google.android.gms.internal.ads.zzapk;
import com.google.android.gms.internal.ads.zzbzf;
import com.google.android.gms.internal.ads.zzdde;
import com.google.android.gms.internal.ads.zzgay;

import app.common.DateFormatUtils;
import app.common.UriContentBase;

import app.builders.CompatCallback;
import app.builders.PeriodicPickerListener;
import app.builders.SaveReminderTask;
import app.builders.TaskBuilder;
import app.builders.TaskBuilderApi29;
import app.builders.TaskBuilderApi30;

import app.reminders.TimeWrapper;

import app.engine.ActivatedInjector;
import app.engine.JobListener;
import app.engine.ResourceListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Objects;

import app.view.StateListener;

import app.cache.BufferPool;

import app.media.loader.ByteConverter;
import app.media.loader.DelegateLoader;
import app.media.loader.LoaderRegistry;
import app.media.loader.ModelLoader;
import app.media.loader.ModelLoaderFactory;
import app.media.loader.UriFetcherFactory;
import app.media.loader.UriLoader;

import app.settings2.SettingsPrefs;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import app.provider.CopyProvider;
import app.provider.Holder;
import app.provider.HolderCopy;

import app.text.TextViewHelper;

import app.listeners.DurationOkListener;

import app.analytics.AnalyticsWrapper;
import app.callbacks.DelegateCallback;
import app.content.UriContentApi25;
import app.encode.EncodeOptions;
import app.encode.Encoder;
import app.executors.TaskExecutor;
import app.install.ResultCallback;
import app.keys.DigestHolder;
import intrinsics.KotlinIntrinsics;
import app.pools.Pool;
import app.webkit.BoundaryReflection;

public class DelegatingAdapter implements w3_2, c1_2, DurationOkListener, CompatCallback, StateListener, ResultCallback, ByteConverter, ModelLoaderFactory, Encoder, UriFetcherFactory, zzapf, zzgay, CopyProvider {

    /**
     * Object the current kind works on; its runtime type must match the cast in whichever method
     * is called, and it stays null for kind 25.
     */
    public Object target;
    // Selects which of the shared behaviours this instance serves
    public int kind;

    /**
     * Kind 5 backs putEntry with an access-ordered map: the true flag moves each read or re-put
     * key to the end, so iteration runs from least to most recently used.
     */
    public DelegatingAdapter() {
        this.kind = 5;
        this.target = new LinkedHashMap(0, 0.75F, true);
    }

    public DelegatingAdapter(int k) {
        kind = k;
        // Kind 25 keeps target null, and kind 22 wraps a callback that points back at this
        // adapter; every other kind gets a task builder picked by SDK level: 30 and up, 29, or
        // older.
        switch (kind) {
            case 25:
                return;
            case 22:
                target = new DelegateCallback(this, 23);
                return;
            default:
                if (Build.VERSION.SDK_INT >= 30) {
                    target = new TaskBuilderApi30();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    target = new TaskBuilderApi29();
                } else {
                    target = new PeriodicPickerListener();
                }
        }
    }

    public DelegatingAdapter(Object t, int k) {
        kind = k;
        target = t;
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onFlagsChanged(int flags) {
    }

    @Override
    public void onScaleChanged(int scaleX, float scaleY) {
    }

    /**
     * Target becomes the handler cast into the web message port boundary interface rather than the
     * handler itself.
     */
    public DelegatingAdapter(InvocationHandler handler) {
        kind = 16;
        target = (WebMessagePortBoundaryInterface) BoundaryReflection.castTo(WebMessagePortBoundaryInterface.class, handler);
    }

    public DelegatingAdapter( SettingsPrefs it) {
        kind = 26;
        KotlinIntrinsics.checkNotNullParameter(it, "prefsManager");
        this.target = it;
    }

    public DelegatingAdapter(ContentInfo info) {
        kind = 8;
        Objects.requireNonNull(info);
        target = info;
    }

    public DelegatingAdapter(ViewGroup group) {
        kind = 15;
        // Only the group's overlay is kept, not the group.
        target = group.getOverlay();
    }

    public DelegatingAdapter(TextView view) {
        kind = 12;
        // Fails fast with a named message instead of failing later inside the helper.
        if (view == null) {
            throw new NullPointerException("textView cannot be null");
        }
        target = new TextViewHelper(view);
    }

    /**
     * Uses the same SDK-based builder choice as the int constructor, but seeded from an existing
     * task, so getInfoCompat can rebuild it.
     */
    public DelegatingAdapter(SaveReminderTask task) {
        kind = 9;
        if (Build.VERSION.SDK_INT >= 30) {
            target = new TaskBuilderApi30(task);
        } else if (Build.VERSION.SDK_INT >= 29) {
            target = new TaskBuilderApi29(task);
        } else {
            target = new PeriodicPickerListener(task);
        }
    }

    public DelegatingAdapter(Uri uri, ClipDescription description, Uri linkUri) {
        kind = 10;
        // From API 25 the newer content type is used; older platforms get the base type with two
        // extra fixed arguments.
        if (Build.VERSION.SDK_INT >= 25) {
            target = new UriContentApi25(uri, description, linkUri);
        } else {
            target = new UriContentBase(uri, description, linkUri, 3, 0);
        }
    }

    /**
     * The formatter argument is ignored; this is the same as new DelegatingAdapter(25), leaving
     * target null.
     */
    public DelegatingAdapter(DateFormatUtils dateFormatUtils) {
        this(25);
    }

    /**
     * Valid only for builder-backed instances, such as those from the int or task constructors.
     */
    public final SaveReminderTask getInfoCompat() {
        return ((TaskBuilder) target).build();
    }


    @Override
    public final com.bumptech.glide.load.data.e_2 createFetcher(android.net.Uri p) {
        return new n_2((ContentResolver) target, p);
    }

    /**
     * Reads the size straight from the entry; target plays no part.
     */
    @Override
    public final int getSizeOf(Object o) {
        return ((SizedEntry) o).size;
    }

    @Override
    public final java.lang.Object wrapBytes(byte[] p1) {
        return ByteBuffer.wrap(p1);
    }

    @Override
    public final java.lang.Object newCopy() {
        Holder something = (Holder) target;
        return new HolderCopy((Holder) something.value);
    }

    /**
     * Both arguments are checked non-null first; returns the key's previous value or null, and
     * marks the key most recently used.
     */
    public final Object putEntry(Object key, Object value) {
        KotlinIntrinsics.checkNotNullParameter(key, "key");
        KotlinIntrinsics.checkNotNullParameter(value, "value");
        return ((LinkedHashMap) target).put(key, value);
    }

    public final int size2() {
        return ((androidx.datastore.preferences.protobuf.h_2) target).size();
    }

    @Override
    public final boolean isReusable(Object value) {
        return ((SizedEntry) value).reusable;
    }

    @Override
    public final Class getBufferClass() {
        return ByteBuffer.class;
    }
    @Override
    public final void flushLogs() {
        AnalyticsWrapper.INSTANCE.flushLogs();
    }

    @Override
    public final void setResult(int i, Object object) {
        // Analytics is told first, then the receiver's result code is set to the same value; the
        // object goes only to analytics.
        AnalyticsWrapper.INSTANCE.setResult(i, object);
        ((ProfileInstallReceiver) target).setResultCode(i);
    }

    /**
     * Returns milliseconds until the next lunch time, which settings store as hours in a float. At
     * 11:50 with 12.25, h is 12, m is 15 and hourDiff is 1, so the result is 3600000 + (15 - 50) *
     * 60000 = 1500000, or 25 minutes. The minute term may be negative because the hour term
     * already covers it.
     */
    public final long computeDelayMillis(TimeWrapper nowTimeWrapper) {
        KotlinIntrinsics.checkNotNullParameter(nowTimeWrapper, "nowTimeWrapper");
        int hourOfDay = nowTimeWrapper.getHourOfDay();
        int minuteOfHour = nowTimeWrapper.getMinuteOfHour();
        float lunchTime = ((SettingsPrefs) target).getLunchTime();
        int h = (int)lunchTime;
        // The fraction becomes whole minutes, rounded, so 12.75 gives 45.
        int m = Math.round((lunchTime - h) * 60);
        int hourDiff = (h - hourOfDay);
        // A negative hour difference, or a lunch in the current hour not after the current minute,
        // adds a day; at 13:00 with 12.5 the delay is 23.5 h.
        if (hourDiff < 0 || (hourDiff == 0 && m <= minuteOfHour)) { hourDiff += 24; }
        return hourDiff * 3600000L + (m - minuteOfHour) * 60*1000L;
    }

    @Override
    public final void zza(zzapk zzapk) {
        ((zzbzf) target).zzd(zzapk);
    }

    @Override
    public final void zza(Throwable th) {
        ((zzdde) target).zzb(th.getMessage());
    }

    @Override
    public final void zzb(Object object) {
        ((zzdde)target).zza((zzbk) object);
    }

    /**
     * Copies the input stream into outFile through a 65536-byte buffer borrowed from the pool.
     * Returns true only when every byte was written and the file closed without error; the input
     * stream is read to its end but not closed here.
     */
    @Override
    public final boolean encodeStream(Object p, File outFile, EncodeOptions options) {
        final String TAG = "StreamEncoder";
        InputStream inputStream = (InputStream) p;
        BufferPool byteArrayPool = (BufferPool) target;
        byte[] bArr = (byte[]) byteArrayPool.get(65536, byte[].class);
        boolean z = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outFile);
            int readBytes;
            while ((readBytes = inputStream.read(bArr)) != -1) {
                outputStream.write(bArr, 0, readBytes);
            }
            outputStream.close();
            z = true;
        } catch (IOException e) {
            // Level 3 is Log.DEBUG, so a failure is logged only when debug logging is on for the
            // tag, and the method returns false.
            if (Log.isLoggable(TAG, 3)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            // Closing here releases the file on the failure path too; after success the second
            // close has no effect on a file stream.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException unused) {
                }
            }
            // The buffer goes back to the pool on every path, success or failure.
            byteArrayPool.put(bArr);
        }
        return z;
    }

    @Override
    public final Object createHasher() {
        // Kind 19 builds an injector from the seven fields of the target bundle; every other kind
        // returns a fresh SHA-256 digest wrapper.
        switch (kind) {
            case 19:
                c4_2 kit = (c4_2) target;
                return new ActivatedInjector((TaskExecutor) kit.a, (TaskExecutor) kit.b, (TaskExecutor) kit.c, (TaskExecutor) kit.d,
                        (JobListener) kit.e, (ResourceListener) kit.f_3, (Pool) kit.g);
            default:
                try {
                    return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    // Java platforms are required to provide SHA-256, so this only rethrows an
                    // unexpected missing provider as unchecked.
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public final ContentInfo getContentInfo() {
        return (ContentInfo) target;
    }

    @Override
    public final int getSource2() {
        return ((ContentInfo) target).getSource();
    }

    @Override
    public final ClipData getClip2() {
        return ((ContentInfo) target).getClip();
    }

    @Override
    public final int getFlags2() {
        return ((ContentInfo) target).getFlags();
    }

    @Override
    public final String toString() {
        // Only kind 8 prints the wrapped content info; other kinds use Object's default form.
        int k = kind;
        switch (k) {
            case 8:
                return "ContentInfoCompat{" + ((ContentInfo) target) + "}";
        }
        return super.toString();
    }

    @Override
    public final ModelLoader build(LoaderRegistry p) {
        // Kind 22 loads through the callback made in the int constructor; other kinds pass this
        // adapter to a new Uri loader.
        switch(kind) {
            case 22:
                return new DelegateLoader((DelegateCallback) target, 1);
        }
        return new UriLoader(this);
    }
}
