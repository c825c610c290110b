/*
 * Builds the audio stream choice dialog with two text options, notifications at index 0 and alarms
 * at index 1. Each option sends clicks to a ButtonClickListener that carries the activity-scoped
 * ReminderViewModel, this fragment and the index. Before the dialog is built, the code reads the
 * host activity's "PREFS" shared preferences and stores an install date if none is there yet. The
 * stored purchase flags then decide whether the alarms option gets a pro tag drawable tinted in
 * the accent colour.
 */
package app.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.edit
import app.common.DialogBuilder
import com.cytatro.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
This represents the "Audio stream" dialog that provides...

- Select audio stream (alarm or notification)
 */
class AudioStreamDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog2(): Dialog = DialogBuilder(requireContext(), 0).run {
        val listener = getDialogListener()
        setTitle(R.string.prefs_audio_stream)

        val inflater = LayoutInflater.from(params.context)
        val layout = inflater.inflate(R.layout.dialog_audio_stream, null)
        layout.findViewById<TextView>(R.id.dialog_audio_stream_notifications)
            .onClick(
                listener,
                0
            )
        // Kept in tv because the pro tag below is drawn on this option.
        val tv = layout.findViewById<TextView>(R.id.dialog_audio_stream_alarms).apply {
            onClick(listener, 1)
        }
        // The alarms option gets a pro tag unless a purchase or subscription is stored
        var showProTag = false
        // Skipped when the fragment has no activity, so showProTag stays false and no tag is
        // shown.
        activity?.run {
            val sp = getSharedPreferences("PREFS", Context.MODE_PRIVATE)
            val res = resources
            // Runs only while install_date2 is absent. It then writes the current time with
            // milliseconds zeroed, formatted as "yyyy-MM-dd'T'HH:mm:ss" in Locale.US, and sets
            // need_show_permanent_notification to false.
            if (!sp.contains("install_date2")) {
                val install_date_default =
                    Calendar
                        .getInstance()
                        .apply { set(Calendar.MILLISECOND, 0) }
                        .run {
                            TimeZone.getDefault()
                            apply { set(Calendar.MILLISECOND, 0) }
                        }
                sp.edit {
                    putBoolean("need_show_permanent_notification", false)
                    putString(
                        "install_date2",
                        SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss",
                            Locale.US
                        ).format(install_date_default.time)
                    )
                }
            }
            // && binds tighter than ||, so this reads as (is_ads_blocked and
            // is_lifetime_supported) or has_pro_subs. is_lifetime_supported defaults to true, so
            // is_ads_blocked stored as true with no lifetime key already counts as premium.
            val premium =
                sp.getBoolean("is_ads_blocked", false) && sp.getBoolean(
                    "is_lifetime_supported",
                    true
                ) || sp.getBoolean(
                    "has_pro_subs",
                    false
                )
            showProTag = !premium
        }
        if (showProTag) {
            val ctx = tv.context
            // Reads colorAccent from the text view's theme and falls back to transparent; the
            // TypedArray has to be recycled once read.
            val tas = ctx.obtainStyledAttributes(IntArray(1) { R.attr.colorAccent })
            val stylecolor = tas.getColor(0, Color.TRANSPARENT)
            tas.recycle()
            tv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_pro_tag_48px24px,
                0,
                0,
                0
            )
            // Index 0 of the relative drawables is the start drawable set just above, and SRC_IN
            // keeps its shape while painting it in the accent colour.
            val background = tv.compoundDrawablesRelative[0]
            background.colorFilter =
                PorterDuffColorFilter(stylecolor, PorterDuff.Mode.SRC_IN)
        }
        setView(layout)
        // The only button sits in the positive slot but is labelled cancel.
        setPositiveButton(R.string.cancel, DismissOrCancelListener(0))
        create()
    }

    /**
     * Clicks go to a ButtonClickListener built from the ReminderViewModel scoped to the host
     * activity (so the activity shares it), this fragment and the option index.
     */
    private fun TextView.onClick(listener: DialogListener, option: Int) =
        setOnClickListener(ButtonClickListener(androidx.lifecycle.ViewModelProvider(requireActivity())[ReminderViewModel::class.java], this@AudioStreamDialogFragment, option))

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
