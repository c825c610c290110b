/*
 * Builds the notification sound picker dialog. Each of four text options gets a HintColorCycle
 * that reports the choice to the ReminderViewModel with this dialog's extraCode and then closes
 * the dialog. Building also touches the "PREFS" preferences: it records an install timestamp when
 * none is stored, and it reads purchase flags to decide whether the custom option carries a pro
 * tag. onCreate runs before any click can happen, so extraCode is already loaded.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.common.DialogParams;
import com.cytatro.R;
import app.common.DialogBuilder;
import intrinsics.KotlinIntrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class NotificationSoundDialog extends ModelDialogFragment {
    public static final int DEFAULT_EXTRA_CODE = 0;
    
    public int extraCode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        // getInt yields 0 for a missing key, so extraCode is 0 both with no arguments and with
        // arguments that lack "extra_code".
        this.extraCode = arguments != null ? arguments.getInt("extra_code") : DEFAULT_EXTRA_CODE;
    }

    @Override
    public final Dialog onCreateDialog2() {
        Context hostContext = this.requireContext();
        DialogBuilder dialogBuilder = new DialogBuilder(hostContext, 0);
        final ReminderViewModel model = this.getModel();
        dialogBuilder.setTitle(R.string.prefs_notification_sound);
        android.content.Context context = ((DialogParams)dialogBuilder.params).context;
        // Inflated against the builder's context with no parent; setView then attaches it to the
        // dialog.
        View inflaterFrom = LayoutInflater.from(context).inflate(R.layout.dialog_ringtones, null);
        dialogBuilder.setView(inflaterFrom);
        ((TextView)inflaterFrom.findViewById(R.id.dialog_ringtone_silent)).setOnClickListener(new HintColorCycle(model, this, 0));
        ((TextView)inflaterFrom.findViewById(R.id.dialog_ringtone_default)).setOnClickListener(new HintColorCycle(model, this, 1));
        ((TextView)inflaterFrom.findViewById(R.id.dialog_ringtone_system)).setOnClickListener(new HintColorCycle(model, this, 2));
        TextView customOption = (TextView)inflaterFrom.findViewById(R.id.dialog_ringtone_custom);
        customOption.setOnClickListener(new HintColorCycle(model, this, 3));
        Context context2 = this.getActivity();
        boolean isPro = false;
        boolean showProTag = false;
        // With no activity, the preferences are never read and showProTag stays false, so the tag
        // is hidden.
        if (context2 != null) {
            SharedPreferences prefs = context2.getSharedPreferences("PREFS", 0);
            KotlinIntrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
            Resources resources = context2.getResources();
            KotlinIntrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
            boolean containsKey = prefs.contains("install_date2");
            // Runs only while no date is stored; later builds leave both keys unchanged. apply
            // writes in the background.
            if (!containsKey) {
                Calendar instance = Calendar.getInstance();
                KotlinIntrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
                // The stored format has no milliseconds anyway.
                instance.set(Calendar.MILLISECOND, 0);
                KotlinIntrinsics.checkNotNullExpressionValue(TimeZone.getDefault(), "getDefault(...)");
                instance.set(Calendar.MILLISECOND, 0);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("need_show_permanent_notification", false);
                // Locale.US keeps the digits and separators fixed. The result is year-month-day, a
                // literal T, then hours:minutes:seconds in 24-hour form, in the default time zone.
                String format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(instance.getTime());
                KotlinIntrinsics.checkNotNullExpressionValue(format, "format(...)");
                edit.putString("install_date2", format);
                edit.apply();
            }
            boolean adsBlocked = prefs.getBoolean("is_ads_blocked", false);
            if (adsBlocked) {
                // Ad blocking counts only if is_lifetime_supported is also true, and a missing key
                // counts as true. For example, is_ads_blocked true with is_lifetime_supported
                // false leaves adsBlocked false.
                adsBlocked = prefs.getBoolean("is_lifetime_supported", true);
            }
            boolean hasProSubs = false;
            if (adsBlocked) {
                isPro = true;
            } else {
                hasProSubs = prefs.getBoolean("has_pro_subs", false);
            }
            // isPro ends true when adsBlocked or has_pro_subs is true. For example, with all three
            // flags missing, adsBlocked and hasProSubs are both false, so isPro is false and the
            // tag is shown.
            if (!isPro && !hasProSubs) {
                isPro = false;
            } else {
                isPro = true;
            }
            // Users without pro access see the pro tag on the custom ringtone option
            showProTag = !isPro;
        }
        if (showProTag) {
            customOption.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pro_tag_48px24px, 0, 0, 0);
        }
        dialogBuilder.setNegativeButton(R.string.cancel, new DismissOrCancelListener(10));
        return dialogBuilder.create();
    }
}
