/*
 * A single callback type handles many separate events of ActivatedActivity, and the integer kind
 * given at construction picks which branch invoke runs. Each branch casts the argument to the type
 * it expects, such as an Intent, a list of reminders, an Integer, a scroll position, a SnoozeData
 * or a single Reminder. The branches render the reminder summary and the row list, react to
 * keyguard and scroll changes, open snooze dialogs, and launch coroutine jobs on the main view
 * model. Every piece of state read or changed belongs to the activity or its view model; this
 * class keeps only the kind and the activity. Every call returns Unit.
 */
package app.ui;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelKt;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.ux.ActivatedActivity;
import com.cytatro.ux.settings.SettingsSnoozeActivity;

import app.datetime.NotificationUtils;
import app.decor.BDayCountdownUpdater;
import app.decor.DialogFactory;
import app.reminder.alarm.ReminderAlarmCanceller;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeWrapper;
import app.ui.dialogs.SnoozeData;
import app.ui.dialogs.SnoozeDialogFragment;
import alarms.AlarmUtils;
import kotlin.Unit;
import java.util.Arrays;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ActivatedCallback implements wa.l_2 {
    /**
     * Chooses the branch in invoke and never changes after construction, so each event source
     * needs its own instance. Values 0 to 25 have their own branches, and any other value falls to
     * the default refresh.
     */
    public final int kind;
    public final ActivatedActivity activity;

    public ActivatedCallback(final ActivatedActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object g(final Object v) {
        return invoke(v);
    }

    @Override
    public final Object invoke(final Object v) {
        // The casts below are unchecked, so an argument of a different type than the kind expects
        // throws ClassCastException.
        switch (this.kind) {
            case 0: {
                Intent it = (Intent) v;
                this.activity.startActivity(it);
                break;
            }

            case 1: {
                ArrayList<Reminder> it = (ArrayList<Reminder>) v;
                // Builds an HTML string in which each reminder is its fire time in bold followed
                // by its description, with <br/> only between entries; two reminders give
                // "<b>t1</b> d1<br/><b>t2</b> d2".
                StringBuilder summary = new StringBuilder();
                int sz;
                // A null list is treated as empty, which sets the summary to empty text; swapping
                // in an empty list also keeps the it.size() check in the loop from failing.
                if (it == null) {
                    sz = 0;
                    it = new ArrayList<Reminder>();
                } else {
                    sz = it.size();
                }
                for (int i = 0; i < sz; i = i + 1) {
                    TimeWrapper timeWrapper = new TimeWrapper(it.get(i).getDateFire());
                    String desc = NotificationUtils.Companion.describeReminder(Reminder.Companion, this.activity, it.get(i));
                    summary.append("<b>");
                    summary.append(this.activity.adLoader.formatByStyle(timeWrapper, TimeFormatStyle.TIME));
                    summary.append("</b> ").append(desc);
                    if (i < it.size() - 1) {
                        summary.append("<br/>");
                    }
                }
                // fromHtml turns the bold tags and line breaks into styled text for the summary
                // view.
                this.activity.getBinding().summaryText.setText(Html.fromHtml(summary.toString()));
                break;
            }

            case 2: {
                ArrayList<Reminder> it = (ArrayList<Reminder>) v;
                // Clearing first makes every call rebuild the list instead of appending to it; the
                // old spacer is removed as well and added again at the end.
                this.activity.getBinding().linearLayout.removeAllViews();
                ArrayList<Reminder> reminders = it == null ? new ArrayList<>() : it;
                for (Reminder reminder1 : reminders) {
                    Reminder reminder = reminder1;

                    int layout;
                    // The row layout comes from the layout config and depends on the 24-hour
                    // setting, which is read again for each reminder.
                    if (AlarmUtils.is24HourFormat(this.activity, this.activity.getPrefsManager())) {
                        layout = AlarmUtils.getLayoutConfig(this.activity.getPrefsManager()).getActivatedLayout24h();
                    } else {
                        layout = AlarmUtils.getLayoutConfig(this.activity.getPrefsManager()).getActivatedLayout12h();
                    }
                    LayoutInflater inflater = LayoutInflater.from(this.activity);

                    // The row is inflated without a parent; its real layout params are supplied
                    // when it is added to the container below.
                    View itemView = inflater.inflate(layout, null);
                    // The row is tagged with the reminder id, while the trailing spacer gets tag
                    // 0.
                    itemView.setTag(reminder.getId());
                    View root = itemView.findViewById(R.id.root);
                    TextView itemText1 = (TextView) itemView.findViewById(R.id.text1);
                    TextView itemText2 = (TextView) itemView.findViewById(R.id.text2);
                    TextView itemText3 = (TextView) itemView.findViewById(R.id.text3);
                    View itemText4 = itemView.findViewById(R.id.text4);
                    View itemText5 = itemView.findViewById(R.id.text5);

                    ImageView itemImageColor = (ImageView) itemView.findViewById(R.id.imageColor);
                    ImageView itemIconPeriodic = (ImageView) itemView.findViewById(R.id.imagePeriodic);

                    // text4 and text5 get the same listener class with kinds 0 and 1, and case 23
                    // later turns off clicks on exactly these two views.
                    itemText4.setOnClickListener(new ActivatedClickListener(this.activity, reminder, 0));

                    itemText5.setOnClickListener(new ActivatedClickListener(this.activity, reminder, 1));

                    // The row itself reacts to clicks only when the reminder carries an extra action
                    String extraToken_ = reminder.getExtraAction();
                    // A non-null, non-empty extra action makes the row clickable; null or "" makes
                    // it unclickable and also sets its click listener to null below, so no handler
                    // from an earlier row setup stays attached.
                    boolean clickable;
                    if (extraToken_ != null && extraToken_.length() > 0) {
                        clickable = true;
                    } else {
                        clickable = false;
                    }
                    if (clickable) {
                        root.setClickable(true);
                    } else {
                        root.setClickable(false);
                    }

                    String extraToken = reminder.getExtraAction();
                    View.OnClickListener action;
                    if (extraToken != null && extraToken.length() > 0) {
                        action = new ActivatedClickListener(this.activity, reminder, 2);
                    } else {
                        action = null;
                    }
                    root.setOnClickListener(action);

                    // The long-click listener is set on every row, whether or not the row is
                    // clickable.
                    root.setOnLongClickListener(new ReminderLongClickListener(this.activity, reminder));

                    TimeWrapper timeWrapper2 = new TimeWrapper(reminder.getDateFire());
                    // The time is split across two views: text1 shows it without AM/PM and text2
                    // shows only the AM/PM part, which is hidden (GONE) in 24-hour mode.
                    itemText1.setText(this.activity.adLoader.formatByStyle(timeWrapper2, TimeFormatStyle.TIME_WITHOUT_AM_PM));

                    itemText2.setText(this.activity.adLoader.formatByStyle(timeWrapper2, TimeFormatStyle.AM_PM));
                    itemText2.setVisibility(AlarmUtils.is24HourFormat(this.activity, this.activity.getPrefsManager()) ? View.GONE : View.VISIBLE);
                    itemText3.setText(reminder.getDescription());

                    // A reminder counts as repeating whenever its alarm value is not exactly
                    // "ONCE", so a null alarm also counts as repeating.
                    boolean repeating = !"ONCE".equals(reminder.getAlarm());
                    boolean birthday = reminder.getDateBirth() != null;
                    Long color = reminder.getColor();
                    // The colour strip stays visible unless the colour is exactly 0; a null colour
                    // keeps it visible and shows the default drawable chosen below.
                    itemImageColor.setVisibility(color == null || color.longValue() != 0L ? View.VISIBLE : View.INVISIBLE);

                    // Codes 1 to 5 map to fixed drawables, while null, 0 and every other value use
                    // the none_light drawable.
                    Long color1 = reminder.getColor();
                    if (color1 != null && color1.longValue() == 1L) {
                        itemImageColor.setImageResource(R.drawable.color_line_blue);
                    } else if (color1 != null && color1.longValue() == 2L) {
                        itemImageColor.setImageResource(R.drawable.color_line_red);
                    } else if (color1 != null && color1.longValue() == 3L) {
                        itemImageColor.setImageResource(R.drawable.color_line_purple);
                    } else if (color1 != null && color1.longValue() == 4L) {
                        itemImageColor.setImageResource(R.drawable.color_line_orange);
                    } else if (color1 != null && color1.longValue() == 5L) {
                        itemImageColor.setImageResource(R.drawable.color_line_green);
                    } else {
                        itemImageColor.setImageResource(R.drawable.color_line_none_light);
                    }

                    // Visibility depends only on repeating; for birthdays the image is also
                    // swapped, so a birthday reminder set to "ONCE" still has its icon hidden.
                    itemIconPeriodic.setVisibility(repeating ? View.VISIBLE : View.GONE);
                    if (birthday) {
                        itemIconPeriodic.setImageResource(this.activity.iconResId);
                    }

                    // The params are MATCH_PARENT width and WRAP_CONTENT height with 16dp side
                    // margins scaled by screen density and truncated to int; at density 2.75 this
                    // gives 44 px.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    float dp = 16;
                    float scale = this.activity.getResources().getDisplayMetrics().density;
                    lp.setMargins((int) (dp * scale), 0, (int) (dp * scale), 0);

                    this.activity.getBinding().linearLayout.addView(itemView, lp);
                }

                // Empty spacer at the end of the list
                View vSpacer = new View(this.activity);
                vSpacer.setTag(0);
                float dp = 168;
                float scale = this.activity.getResources().getDisplayMetrics().density;
                // The spacer's minimum height is 168dp in pixels, for example 336 px at density 2,
                // which leaves empty room after the last row.
                vSpacer.setMinimumHeight((int) (dp * scale));
                this.activity.getBinding().linearLayout.addView(vSpacer);

                // The entry animation starts only after every row and the spacer have been added.
                this.activity.animateChildrenIn();
                break;
            }

            case 3: {
                // The activity finishes only when interstitialAd is null or the keyguard is
                // locked; otherwise nothing happens. Before finishing, premium users also get
                // BDayCountdownUpdater.show. Both paths close with a fade-out and no enter
                // animation.
                if (this.activity.interstitialAd == null || this.activity.getMainViewModel().keyguardManager.isKeyguardLocked() || this.activity.interstitialAd == null) {
                    if (this.activity.getPrefsManager().isPremium()) {
                        BDayCountdownUpdater.show(this.activity, null, false);
                        this.activity.finish();
                        this.activity.overridePendingTransition(0, android.R.anim.fade_out);
                    } else {
                        this.activity.finish();
                        this.activity.overridePendingTransition(0, android.R.anim.fade_out);
                    }
                }
                break;
            }

            case 4: {
                // Hides the mute card.
                this.activity.getBinding().muteCard.setVisibility(View.GONE);
                break;
            }

            case 5: {
                int it = (Integer) v;
                // Only the value 0 does anything and all other values are ignored. It cancels the
                // summary notification and then shows the content; the keyguard is dismissed only
                // on API 26 or later and only for premium users.
                if (it == 0) {
                    ((ReminderAlarmCanceller) this.activity.scheduleService).cancelSummaryNotification();
                    this.activity.showContent(true);

                    if (Build.VERSION.SDK_INT >= 26) {
                        if (this.activity.getPrefsManager().isPremium()) {
                            SystemCompat.dismissKeyguard(this.activity.getMainViewModel().keyguardManager, this.activity);
                        }
                    }
                }
                break;
            }

            case 6: {
                // Maps a page offset p to two alpha curves: the text gets 2p − p², which rises
                // fast, and the pager gets p³, which rises late. At p = 0.5 the text alpha is 0.75
                // and the pager alpha is 0.125; both are 0 at p = 0 and 1 at p = 1.
                float positionOffset = ((ScrollPosition) v).positionOffset;
                float squared = positionOffset * positionOffset;
                this.activity.getBinding().mutePagerText.setAlpha(2 * positionOffset - squared);
                this.activity.getBinding().mutePager.setAlpha(squared * positionOffset);
                break;
            }

            case 7: {
                List<? extends Reminder> it = (List<? extends Reminder>) v;
                // Cases 7 to 10 differ only in the amount passed to snooze, which is 15, 30, 45 or
                // 60.
                this.activity.getMainViewModel().snooze(15, it);
                break;
            }

            case 8: {
                List<? extends Reminder> it = (List<? extends Reminder>) v;
                this.activity.getMainViewModel().snooze(30, it);
                break;
            }

            case 9: {
                List<? extends Reminder> it = (List<? extends Reminder>) v;
                this.activity.getMainViewModel().snooze(45, it);
                break;
            }

            case 10: {
                List<? extends Reminder> it = (List<? extends Reminder>) v;
                this.activity.getMainViewModel().snooze(60, it);
                break;
            }

            case 11: {
                List<? extends Reminder> it = (List<? extends Reminder>) v;
                ReminderViewModel mainViewModel = this.activity.getMainViewModel();
                // The job runs on the view model's scope, so it is cancelled when the view model
                // is cleared, and the default start schedules it right away. Cases 11 to 13 differ
                // only in the job class they launch.
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(mainViewModel),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ApplyRemindersJob(mainViewModel, it, null));
                break;
            }

            case 12: {
                List<? extends Reminder> it = (List<? extends Reminder>) v;
                ReminderViewModel mainViewModel = this.activity.getMainViewModel();
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(mainViewModel),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new ChangeRemindersJob(mainViewModel, it, null));
                break;
            }

            case 13: {
                List<? extends Reminder> it = (List<? extends Reminder>) v;
                ReminderViewModel mainViewModel = this.activity.getMainViewModel();
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(mainViewModel),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new UpdateRemindersJob(mainViewModel, it, null));
                break;
            }

            case 14: {
                List<? extends Reminder> it = (List<? extends Reminder>) v;
                ReminderViewModel mainViewModel = this.activity.getMainViewModel();
                // When no last snooze date is stored, this case does nothing.
                TimeWrapper date = mainViewModel.prefsManager.getLastSnoozeDate();
                if (date != null) {
                    BuildersKt.launch(
                            ViewModelKt.getViewModelScope(mainViewModel),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new StoredDateJob(mainViewModel, it, date, null));
                }
                break;
            }

            case 15: {
                List<Reminder> it = (List<Reminder>) v;
                // The picker starts at the next full hour.
                TimeWrapper time = new TimeWrapper();
                time.moveToNextHour();
                // The dialog is shown under fragment tag "0", the same tag used by the dialogs in
                // cases 21 and 22.
                DialogFactory.createTimePickerDialog(time, it).show(
                        this.activity.getSupportFragmentManager(), "0");
                break;
            }

            case 16: {
                SnoozeData it = (SnoozeData) v;
                ReminderViewModel mainViewModel = this.activity.getMainViewModel();
                // The time and reminders are taken out of SnoozeData and passed to the job
                // together.
                TimeWrapper date = it.time;
                List<? extends Reminder> reminders = it.reminders;
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(mainViewModel),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new PickedDateJob(mainViewModel, reminders, date, null));
                break;
            }

            case 17: {
                SettingsSnoozeActivity.Companion.start(this.activity);
                break;
            }

            case 18: {
                // Finishes the activity with a fade-out and no enter animation, the same way case
                // 3 does.
                this.activity.finish();
                this.activity.overridePendingTransition(0, android.R.anim.fade_out);
                break;
            }

            case 19: {
                ReminderViewModel mainViewModel = this.activity.getMainViewModel();
                // The lambda ignores the scope and passes only the continuation to the loader,
                // which suspends inside the launched coroutine.
                BuildersKt.launch(
                        ViewModelKt.getViewModelScope(mainViewModel),
                        EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (kotlin.jvm.functions.Function2) (scope, c) -> new ReminderListLoader(mainViewModel).load((kotlin.coroutines.Continuation) c));
                break;
            }

            case 20: {
                Reminder it = (Reminder) v;
                // Finds the row for this reminder and passes it, along with the activity, the
                // reminder and two false flags, to F.
                View itemView = this.activity.findChildForReminder(it);
                com.bumptech.glide.manager.a_2.F(this.activity, itemView, it, false, false);
                break;
            }

            case 21: {
                List<Reminder> it = (List<Reminder>) v;
                int size = it.size();
                // The title joins the snooze string, ": " and a plural string whose form and
                // format argument are both the list size; size 3 picks the plural form for 3 and
                // inserts 3. An empty list gives size 0.
                String title = this.activity.getString(R.string.snooze) + ": " +
                        this.activity.getResources().getQuantityString(R.plurals.x_new_notifications, size, size);
                SnoozeDialogFragment instance2 = DialogFactory.createReminderDialog(
                        title,
                        it);
                instance2.show(this.activity.getSupportFragmentManager(), "0");
                break;
            }

            case 22: {
                Reminder it = (Reminder) v;
                // Wraps the single reminder in a one-element mutable ArrayList, and the dialog is
                // created with a null title.
                Collection<Reminder> impl = Arrays.asList(new Reminder[]{it});
                List<Reminder> reminders = new ArrayList<>(impl);
                DialogFactory.createReminderDialog(null, reminders).show(this.activity.getSupportFragmentManager(), "0");
                break;
            }

            case 23: {
                Reminder reminder = (Reminder) v;
                View itemView = this.activity.findChildForReminder(reminder);
                // Turns off clicks on the row's text4 and text5 views; each lookup is
                // null-checked, so a missing row or view is skipped.
                if (itemView != null) {
                    View snoozeButton = itemView.findViewById(R.id.text4);
                    if (snoozeButton != null) {
                        snoozeButton.setClickable(false);
                    }
                }
                if (itemView != null) {
                    View doneButton = itemView.findViewById(R.id.text5);
                    if (doneButton != null) {
                        doneButton.setClickable(false);
                    }
                }
                break;
            }

            case 24: {
                Reminder reminder = (Reminder) v;
                View removedView = this.activity.findChildForReminder(reminder);
                // Cases 24 and 25 both animate the reminder's row out and differ only in the
                // action, DONE or SWIPE; case 25 reads the reminder from a lookup result.
                this.activity.animateDismiss(removedView, ItemAction.DONE);
                break;
            }

            case 25: {
                ReminderLookupResult snoozeData = (ReminderLookupResult) v;
                View removedView = this.activity.findChildForReminder(snoozeData.reminder);
                this.activity.animateDismiss(removedView, ItemAction.SWIPE);
                break;
            }

            default: {
                // Any kind without its own case, meaning any value outside 0 to 25, refreshes the
                // view model.
                this.activity.getMainViewModel().refresh();
                break;
            }
        }
        // Every branch ends here, so callers always receive Unit.
        return Unit.INSTANCE;
    }
}
