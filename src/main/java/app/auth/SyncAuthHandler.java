/*
 * Runs one of several callbacks for the sync sign-in screen, chosen by the case number fixed at
 * construction, and each returns kotlin Unit. Case 0 handles submit: it checks the email, and once
 * the password field is visible a six-character password, then records the start on the view
 * model's LiveData and launches a coroutine in the view model scope. Cases 1 and 2, and 5 and 6,
 * lock and unlock the form for the email-only and email-plus-password stages. Cases 3 and 7 show a
 * message, and 4 moves the screen to the password stage. Any other case takes a BZResponse, stores
 * the account in preferences and opens MainActivity.
 */
package app.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AccelerateDecelerateInterpolator;

import app.analytics.AnalyticsProvider;

import app.ui.dialogs.NumberPickerSetup;

import app.calendar.ShakeAnimation;

import app.reminder.repository.CalendarRepository;

import app.reminder.repository.ReminderScheduler;

import app.settings2.Event;

import app.settings2.SettingsPrefs;

import app.text.ViewModelScopes;

import com.cytatro.R;
import com.cytatro.core.model.dto.BZResponse;
import com.cytatro.core.model.dto.User;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.sync.SyncAuthActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.List;

public final class SyncAuthHandler implements wa.l_2 {
    /**
     * Picks the branch of g that runs: values 0 to 7 each have their own branch, and every other
     * value treats the argument as a BZResponse.
     */
    public final int caseId;
    public final SyncAuthActivity activity;

    public SyncAuthHandler(SyncAuthActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    /**
     * Cases 0, 1, 2, 4, 5 and 6 ignore the argument. Cases 3 and 7 cast it to String and the
     * default case casts it to BZResponse, so an argument of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final Object g(Object object) {
        NumberPickerSetup dialogFactory = NumberPickerSetup.instance;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;

        switch (caseId) {
            case 0: {
                // The blacklist is read from the view model's stateFlow under the key
                // "email_black_list", with a comma passed as the separator, and it is read again
                // on every submit.
                List blackList = eb.i_2.j0(activity.getViewModel().stateFlow.d("email_black_list"), new String[]{","});
                // Visibility 8 is View.GONE. The password layout stays hidden until case 4 sets it
                // visible, so this test tells the email stage apart from the password stage.
                if (activity.binding.inputLayout.getVisibility() == 8) {
                    // Password field hidden: register with the entered email
                    CharSequence emailText = activity.binding.firstInput.getText();
                    // Only a non-null, empty text is rejected here; a null text passes this test
                    // and goes on to the next steps.
                    if (!(emailText != null && emailText.length() == 0)) {
                        String email = String.valueOf(activity.binding.firstInput.getText()).trim();
                        // If an entry passes both checks against the trimmed email, the field
                        // shakes and the method returns before anything is passed to analytics or
                        // sent. An empty list skips the loop.
                        if (!blackList.isEmpty()) {
                            Iterator iterator = blackList.iterator();
                            while (iterator.hasNext()) {
                                String entry = (String) iterator.next();
                                if (!eb.i_2.Y(entry) && eb.i_2.Q(email, entry)) {
                                    activity.binding.firstInput.startAnimation(new ShakeAnimation());
                                    return unit;
                                }
                            }
                        }

                        SyncAuthViewModel syncAuthViewModel = activity.getViewModel();
                        FirebaseAnalytics analytics = AnalyticsProvider.getFirebaseAnalytics();
                        // The event name "SyncStartRegister" is passed to analytics before the
                        // view model's state changes and before the launch.
                        analytics.a.b(null, "SyncStartRegister", Bundle.EMPTY, false);
                        // Posting a fresh Event lets observers of registerStateLive, which is the
                        // same instance, react to the start before the coroutine reports anything.
                        syncAuthViewModel.registerState.setValue(new Event(unit));
                        // Starts PasswordResetCoroutine in the view model's scope with the trimmed
                        // email, so the work continues after this call returns and reports back
                        // through the view model's LiveData.
                        ma.d_2.x(ViewModelScopes.getViewModelScope(syncAuthViewModel), gb.g0_2.b, null, new PasswordResetCoroutine(syncAuthViewModel, email, null), 2);
                        return unit;
                    }
                    // Reached only when the email text is empty. The password field is hidden at
                    // this stage, so the email field is the one that shakes.
                    activity.binding.firstInput.startAnimation(new ShakeAnimation());
                } else {
                    // Password field shown: sign in with email and password
                    CharSequence emailText = activity.binding.firstInput.getText();
                    // Same empty-email rule as the email stage: a non-null, empty text shakes the
                    // email field and nothing else happens.
                    if (emailText != null && emailText.length() == 0) {
                        activity.binding.firstInput.startAnimation(new ShakeAnimation());
                    } else {
                        CharSequence passwordText = activity.binding.secondInput.getText();
                        // The password must be exactly 6 characters, counted after trimming, so
                        // the length checked is the length sent. Null
                        // or any other length shakes the password field.
                        if (passwordText != null && passwordText.toString().trim().length() == 6) {
                            String email = String.valueOf(activity.binding.firstInput.getText()).trim();
                            String password = String.valueOf(activity.binding.secondInput.getText()).trim();
                            SyncAuthViewModel syncAuthViewModel = activity.getViewModel();
                            FirebaseAnalytics analytics = AnalyticsProvider.getFirebaseAnalytics();
                            analytics.a.b(null, "SyncStartAuth", Bundle.EMPTY, false);
                            syncAuthViewModel.authState.setValue(new Event(unit));
                            // LoginCoroutine receives both trimmed values. The steps run in the
                            // same order as the email stage: "SyncStartAuth" goes to analytics,
                            // then an Event is posted on authState, then the launch.
                            ma.d_2.x(ViewModelScopes.getViewModelScope(syncAuthViewModel), gb.g0_2.b, null, new LoginCoroutine(syncAuthViewModel, email, password, null), 2);
                            return unit;
                        }
                        activity.binding.secondInput.startAnimation(new ShakeAnimation());
                    }
                }
                return unit;
            }
            case 1:
                // Locks the email stage while a request runs. Only the email field and the button
                // are disabled because the password field is not shown yet, and the swipe layout's
                // refresh spinner shows progress.
                activity.binding.firstInput.setEnabled(false);
                activity.binding.submitButton.setEnabled(false);
                activity.binding.swipeLayout.setRefreshing(true);
                return unit;
            case 2:
                // Reverses case 1 once the email-stage request ends.
                activity.binding.firstInput.setEnabled(true);
                activity.binding.submitButton.setEnabled(true);
                activity.binding.swipeLayout.setRefreshing(false);
                return unit;
            case 3:
                // The message arrives as the String argument; case 7 does the same for the
                // password stage.
                dialogFactory.showActivityMessageDialog(activity, -1, (String) object);
                return unit;
            case 4: {
                SettingsPrefs settings = new SettingsPrefs(activity);
                // Stores the untrimmed text, whereas case 0 sends the trimmed value.
                String email = String.valueOf(activity.binding.firstInput.getText());
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putString("email_registered", email);
                editor.apply();
                // 0 is View.VISIBLE, so the next submit in case 0 takes the sign-in path.
                activity.binding.inputLayout.setVisibility(0);
                activity.binding.submitButton.setText(R.string.sign_in);
                // Starting from alpha 0 makes the 400 ms fade run in full each time this case
                // runs.
                activity.binding.secondInput.setAlpha(0.0F);
                activity.binding.secondInput.animate().alpha(1.0F).setInterpolator(new AccelerateDecelerateInterpolator()).setDuration(400L).start();
                // Focus the password field once it has faded in
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        activity.binding.secondInput.requestFocus();
                    }
                };
                // The 1000 ms delay is longer than the 400 ms fade, so focus moves only after the
                // field is fully shown.
                activity.binding.secondInput.postDelayed(runnable, 1000L);
                return unit;
            }
            case 5:
                // Password-stage version of case 1: both input fields are disabled along with the
                // button.
                activity.binding.firstInput.setEnabled(false);
                activity.binding.secondInput.setEnabled(false);
                activity.binding.submitButton.setEnabled(false);
                activity.binding.swipeLayout.setRefreshing(true);
                return unit;
            case 6:
                // Reverses case 5.
                activity.binding.firstInput.setEnabled(true);
                activity.binding.secondInput.setEnabled(true);
                activity.binding.submitButton.setEnabled(true);
                activity.binding.swipeLayout.setRefreshing(false);
                return unit;
            case 7:
                dialogFactory.showActivityMessageDialog(activity, -1, (String) object);
                return unit;
            default: {
                BZResponse response = (BZResponse) object;
                // The account service is cast to CalendarRepository below to reach its
                // preferences, so this case needs that concrete type and throws ClassCastException
                // otherwise.
                ReminderScheduler reminderScheduler = activity.accountService;
                User user = response.getUser();
                // Both the user and the token must be non-null. Otherwise nothing is stored and
                // the screen stays open.
                if (user != null) {
                    String token = response.getToken();
                    if (token != null) {
                        SettingsPrefs settingsPrefs = ((CalendarRepository) reminderScheduler).prefs;
                        // Each value gets its own editor and apply call, so the four writes are
                        // queued one by one rather than committed as one batch.
                        SharedPreferences.Editor editor = settingsPrefs.prefs.edit();
                        editor.putString("account_token", token);
                        editor.apply();
                        String email = user.getEmail();
                        SharedPreferences sharedPreferences = settingsPrefs.prefs;
                        SharedPreferences.Editor emailEditor = sharedPreferences.edit();
                        emailEditor.putString("account_email", email);
                        emailEditor.apply();
                        long userId = user.getUserId();
                        SharedPreferences.Editor userIdEditor = sharedPreferences.edit();
                        userIdEditor.putLong("user_id", userId);
                        userIdEditor.apply();
                        boolean privileged = user.isPrivileged();
                        SharedPreferences.Editor privilegedEditor = sharedPreferences.edit();
                        privilegedEditor.putBoolean("is_privileged", privileged);
                        privilegedEditor.apply();
                        // Opens MainActivity with extra_sync set to true, then finishes this
                        // activity so it does not stay beneath MainActivity.
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("extra_sync", true);
                        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, added on top of whatever
                        // flags the intent already has.
                        intent.setFlags(intent.getFlags() | 0x10000000);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
                return unit;
            }
        }
    }
}
