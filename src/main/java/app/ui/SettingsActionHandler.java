/*
 * Handles the More screen's click, dialog-result and status callbacks in one function object. kind
 * chooses the action, and fragment supplies the host activity, preferences and view binding. Most
 * kinds take Unit and start a screen or the sync worker only while the fragment has an activity.
 * Kind 1 takes an integer and clears the stored account when it is 1, and kind 8 shows a sign-out
 * confirmation dialog. The default kind takes an Intent whose status updates the sync label and
 * progress view. Every path returns Unit.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.cytatro.R;
import com.cytatro.sync.SyncWorker;
import com.cytatro.ux.CompletedActivity;
import com.cytatro.ux.settings.ContactUsActivity;
import com.cytatro.ux.settings.HelpUsTranslateActivity;
import com.cytatro.ux.settings.SettingsActivity;
import com.cytatro.ux.settings.SubsNoticeActivity;
import com.cytatro.ux.settings.SubscriptionActivity;
import com.cytatro.ux.sync.SyncPreviewActivity;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import app.decor.BDayCountdownUpdater;
import app.reminder.repository.CalendarRepository;
import app.settings2.SettingsPrefs;
import app.ui.binding.SyncSettingsBinding;
import app.ui.dialogs.NumberPickerSetup;

public final class SettingsActionHandler implements wa.l_2 {
    public final int kind;

    public SettingsActionHandler(MoreFragment moreFragment, int kind) {
        this.kind = kind;
        this.fragment = moreFragment;
    }
    
    public final MoreFragment fragment;

    @Override
    public final Object g(Object obj) {
        // Used by kind 8 for the confirmation dialog and by the default branch for the error
        // message.
        NumberPickerSetup dialogFactory = NumberPickerSetup.instance;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int kind = this.kind;
        MoreFragment moreFragment = this.fragment;
        switch (kind) {
            case 0:
                kotlin.Unit unit2 = (kotlin.Unit) obj;
                int unused = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                ma.d_2.n(unit2, "it");
                // getActivity is null while the fragment is detached, so a tap then does nothing.
                FragmentActivity activity = moreFragment.getActivity();
                if (activity != null) {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                }
                return unit;
            case 1:
                int intValue = (Integer) obj;
                int unused2 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                // Only the value 1 acts; any other integer returns with nothing changed.
                if (intValue == 1) {
                    // Clears the stored account and switches to the signed-out views
                    SettingsPrefs prefs = ((CalendarRepository) moreFragment.getUserRepository()).prefs;
                    // Three separate editors are each applied. SharedPreferences.apply updates the
                    // in-memory values at once and writes to disk in the background, so later
                    // reads in this process already see the cleared user id, token and privileged
                    // flag.
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putLong("user_id", 0L);
                    editor.apply();
                    SharedPreferences preferences = prefs.preferences;
                    SharedPreferences.Editor editor2 = preferences.edit();
                    editor2.putString("account_token", null);
                    editor2.apply();
                    prefs.setRemovedIds(la.q.y);
                    SharedPreferences.Editor editor3 = preferences.edit();
                    editor3.putBoolean("is_privileged", false);
                    editor3.apply();
                    SyncSettingsBinding signOutBinding = moreFragment.binding;
                    if (signOutBinding == null) {
                        ma.d_2.E("binding");
                        throw null;
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE: the enable-sync container appears and
                    // the account card leaves the layout, with no rebind.
                    signOutBinding.enableSyncContainer.setVisibility(0);
                    SyncSettingsBinding signOutBinding2 = moreFragment.binding;
                    if (signOutBinding2 == null) {
                        ma.d_2.E("binding");
                        throw null;
                    }
                    signOutBinding2.card.setVisibility(8);
                }
                return unit;
            case 2:
                kotlin.Unit unit3 = (kotlin.Unit) obj;
                int unused3 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                ma.d_2.n(unit3, "it");
                FragmentActivity activity2 = moreFragment.getActivity();
                if (activity2 != null) {
                    CompletedActivity.Companion.J(activity2);
                }
                return unit;
            case 3:
                kotlin.Unit unit4 = (kotlin.Unit) obj;
                int unused4 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                ma.d_2.n(unit4, "it");
                ComponentActivity activity3 = moreFragment.getActivity();
                if (activity3 != null) {
                    int initialState = HelpUsTranslateActivity.$stable;
                    // Started through the activity with request code 0, so the result is delivered
                    // to the activity's onActivityResult, not this fragment's.
                    activity3.startActivityForResult(new Intent(activity3, HelpUsTranslateActivity.class), 0);
                }
                return unit;
            case 4:
                kotlin.Unit unit5 = (kotlin.Unit) obj;
                int unused5 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                ma.d_2.n(unit5, "it");
                FragmentActivity activity4 = moreFragment.getActivity();
                if (activity4 != null) {
                    int defaultCode = SubscriptionActivity.$stable;
                    // The same call, with null and false, is the fallback in kind 9.
                    BDayCountdownUpdater.showSubscription(activity4, null, false);
                }
                return unit;
            case 5:
                kotlin.Unit unit6 = (kotlin.Unit) obj;
                int unused6 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                ma.d_2.n(unit6, "it");
                FragmentActivity activity5 = moreFragment.getActivity();
                if (activity5 != null) {
                    SubsNoticeActivity.COMPANION.show(activity5);
                }
                return unit;
            case 6:
                kotlin.Unit unit7 = (kotlin.Unit) obj;
                int unused7 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                ma.d_2.n(unit7, "it");
                Context context = moreFragment.getActivity();
                if (context != null) {
                    int previewValue = SyncPreviewActivity.defaultValue;
                    context.startActivity(new Intent(context, SyncPreviewActivity.class));
                }
                return unit;
            case 7:
                kotlin.Unit unit8 = (kotlin.Unit) obj;
                int unused8 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                ma.d_2.n(unit8, "it");
                FragmentActivity activity6 = moreFragment.getActivity();
                if (activity6 != null) {
                    SyncWorker.Companion.startSync(activity6);
                }
                return unit;
            case 8:
                kotlin.Unit unit9 = (kotlin.Unit) obj;
                int unused9 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                ma.d_2.n(unit9, "it");
                String string = moreFragment.getString(R.string.sign_out);
                String string2 = moreFragment.getString(R.string.are_you_sure);
                ma.d_2.m(string2, "getString(...)");
                // The title and positive button both use sign_out, the fourth argument is null,
                // and the dialog is added under tag "1" to the manager returned by k.
                NumberPickerSetup.createDialog(dialogFactory, string, string2, moreFragment.getString(R.string.sign_out), null, moreFragment.getString(R.string.cancel)).show(moreFragment.k(), "1");
                return unit;
            case 9:
                kotlin.Unit unit10 = (kotlin.Unit) obj;
                int unused10 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                ma.d_2.n(unit10, "it");
                // The contact form opens only when isAvailable is true; otherwise the subscription
                // screen opens as in kind 4. It is launched from the fragment with request code 1,
                // so its result comes back to this fragment.
                if (moreFragment.getPrefsManager().isAvailable()) {
                    moreFragment.startActivityForResult(new Intent(moreFragment.getActivity(), ContactUsActivity.class), 1);
                } else {
                    FragmentActivity activity7 = moreFragment.getActivity();
                    if (activity7 != null) {
                        int defaultCode = SubscriptionActivity.$stable;
                        BDayCountdownUpdater.showSubscription(activity7, null, false);
                    }
                }
                return unit;
            default:
                Intent intent = (Intent) obj;
                int unused11 = MoreFragment.DEFAULT_VALUE;
                ma.d_2.n(moreFragment, "this$0");
                // A null intent or a missing extra both give 2. Example: a null intent takes the
                // status-2 branch, which hides progress, restores the label and calls bindViews.
                int intExtra = intent != null ? intent.getIntExtra("extra_status", 2) : 2;
                // Status values other than 1, 2 and 3 change nothing.
                if (intExtra != 1) {
                    if (intExtra != 2) {
                        // Status 3 resets progress, label and enabled state as status 2 does, but
                        // shows a message instead of calling bindViews.
                        if (intExtra == 3) {
                            SyncSettingsBinding binding = moreFragment.binding;
                            if (binding == null) {
                                ma.d_2.E("binding");
                                throw null;
                            }
                            View view = binding.progressSync;
                            ma.d_2.m(view, "progressSync");
                            view.setVisibility(8);
                            SyncSettingsBinding binding2 = moreFragment.binding;
                            if (binding2 == null) {
                                ma.d_2.E("binding");
                                throw null;
                            }
                            binding2.mboundView6.setText(R.string.sync);
                            SyncSettingsBinding binding3 = moreFragment.binding;
                            if (binding3 == null) {
                                ma.d_2.E("binding");
                                throw null;
                            }
                            binding3.mboundView6.setEnabled(true);
                            String str;
                            // Uses the Intent.EXTRA_BUG_REPORT string when present, else the
                            // error_unknown text.
                            if (intent == null || (str = intent.getStringExtra("android.intent.extra.BUG_REPORT")) == null) {
                                str = moreFragment.getString(R.string.error_unknown);
                                ma.d_2.m(str, "getString(...)");
                            }
                            // The message dialog appears only when x returns true; otherwise the
                            // text is dropped.
                            if (moreFragment.x()) {
                                dialogFactory.showMessageDialog(-1, moreFragment, str);
                            }
                        }
                    } else {
                        SyncSettingsBinding binding4 = moreFragment.binding;
                        if (binding4 == null) {
                            ma.d_2.E("binding");
                            throw null;
                        }
                        View view2 = binding4.progressSync;
                        ma.d_2.m(view2, "progressSync");
                        view2.setVisibility(8);
                        SyncSettingsBinding binding5 = moreFragment.binding;
                        if (binding5 == null) {
                            ma.d_2.E("binding");
                            throw null;
                        }
                        binding5.mboundView6.setText(R.string.sync);
                        SyncSettingsBinding binding6 = moreFragment.binding;
                        if (binding6 == null) {
                            ma.d_2.E("binding");
                            throw null;
                        }
                        binding6.mboundView6.setEnabled(true);
                        // Only status 2 calls bindViews after restoring the label and progress
                        // view.
                        moreFragment.bindViews();
                    }
                } else {
                    // Status 1 shows the progress view, switches the label to loading and disables
                    // it. Only the status 2 and 3 branches enable it again.
                    SyncSettingsBinding binding9 = moreFragment.binding;
                    if (binding9 == null) {
                        ma.d_2.E("binding");
                        throw null;
                    }
                    View view5 = binding9.progressSync;
                    ma.d_2.m(view5, "progressSync");
                    view5.setVisibility(0);
                    SyncSettingsBinding binding10 = moreFragment.binding;
                    if (binding10 == null) {
                        ma.d_2.E("binding");
                        throw null;
                    }
                    binding10.mboundView6.setText(R.string.loading);
                    SyncSettingsBinding binding11 = moreFragment.binding;
                    if (binding11 != null) {
                        binding11.mboundView6.setEnabled(false);
                    } else {
                        ma.d_2.E("binding");
                        throw null;
                    }
                }
                return unit;
        }
    }
}
