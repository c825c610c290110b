/*
 * Sends a gift recipient either to a gift list built for that person or to the general gift list,
 * and hosts the personal list with its menu actions. start goes to AllGiftsActivity when
 * extraData3 is null, empty or one of two Gender names, and passes an age based on years.
 * Otherwise it serialises the Bzzz to JSON in the Intent. onCreate parses that JSON, keeps the
 * name and age for the "all gifts" menu item, and puts a GiftListFragment for the record in place.
 * The menu refreshes through the gift sync adapter, opens all gifts, or, for logged-in users only,
 * shows a wishes dialog that sends the text through AllGiftsActivity.SendCommentTask.
 */
package com.cytatro.ux.gift;

import android.accounts.AuthenticatorException;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cytatro.BZApplication;
import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.sync.GiftSyncAdapter;
import com.cytatro.ui.BumBumAnimation;
import com.cytatro.utils.AccountUtils;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.ux.base.BaseActivity;

public class SpecialGiftsActivity extends BaseActivity {

    private static final String TAG = SpecialGiftsActivity.class.getSimpleName();

    /**
     * Extra key holding the whole Bzzz record as Gson JSON.
     */
    private static final String EXTRA_BZZZ = "extra_bzzz";

    /**
     * Name and age are kept so the "all gifts" menu item can pass them to AllGiftsActivity.
     */
    private String presenteeName;

    /**
     * Stays 0 when the birth year is not valid.
     */
    private int presenteeAge = 0;

    private AccountUtils accountUtils;

    public static void start(Context context, Bzzz bzzz) {
        // A missing gender value, or an unknown or nameless one, skips this screen entirely.
        if (bzzz.extraData3 == null || bzzz.extraData3.length() <= 0
                || bzzz.extraData3.equals(Bzzz.Gender.unknown.name())
                || bzzz.extraData3.equals(Bzzz.Gender.nameless.name())) {
            // The age is only the difference in years, so a birth year Y and a current year Y+30
            // give 30 even before the birthday. No birth date, or an invalid year, gives 0.
            int age = 0;
            if (bzzz.dateBirth != null) {
                DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
                DateUtils.TimeWrapper bzzzBirthTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBirth);
                if (bzzzBirthTimeWrapper.isYearValid()) {
                    age = nowTimeWrapper.getYear() - bzzzBirthTimeWrapper.getYear();
                }
            }

            AllGiftsActivity.start(context, bzzz.description, age);
        } else {
            Intent intent = new Intent(context, SpecialGiftsActivity.class);
            // The record travels as a JSON string, so onCreate must parse it with the same
            // ParserUtils Gson setup.
            String json = ParserUtils.newGson().toJson(bzzz);
            intent.putExtra(EXTRA_BZZZ, json);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_special_gifts);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        accountUtils = new AccountUtils(this);

        String bzzzJson = getIntent().getStringExtra(EXTRA_BZZZ);
        Bzzz bzzz = ParserUtils.newGson().fromJson(bzzzJson, Bzzz.class);
        presenteeName = bzzz.description;

        // Same year-difference rule as in start. presenteeAge keeps its default of 0 if the year
        // is not valid.
        DateUtils.TimeWrapper bzzzBirthTimeWrapper = new DateUtils.TimeWrapper(bzzz.dateBirth);
        DateUtils.TimeWrapper nowTimeWrapper = new DateUtils.TimeWrapper();
        if (bzzzBirthTimeWrapper.isYearValid()) {
            presenteeAge = nowTimeWrapper.getYear() - bzzzBirthTimeWrapper.getYear();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container for one built from this record.
        fragmentTransaction.replace(R.id.fragment_content, GiftListFragment.newInstance(bzzz));
        fragmentTransaction.commit();

        ((BZApplication) getApplication()).getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
        // The analytics event is sent every time onCreate runs, including on recreation.
        GaiUtils.trackEvent(this, "Пользователь зашел на экран специальных подарков");
    }

    @Override
    protected void onStart() {
        super.onStart();
        GaiUtils.activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GaiUtils.activityStop(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.gifts_special, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The wishes item shows only for a logged-in user, and this is checked again each time the
        // menu is prepared.
        menu.findItem(R.id.menu_special_gifts_wishes).setVisible(accountUtils.isLoggedIn());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            case R.id.menu_special_gifts_refresh:
                // Asks the gift sync adapter to refresh. The screen does not reload the list
                // itself here.
                GiftSyncAdapter.requestSync(this, true);
                result = true;
                break;
            case R.id.menu_special_gifts_all:
                GaiUtils.trackEvent(this, "Пользователь нажал все подарки, на списке специальных подарков");
                // Uses the name and age worked out in onCreate, so the general list gets the same
                // person data as the start routing would.
                AllGiftsActivity.start(this, presenteeName, presenteeAge);
                result = true;
                break;
            case R.id.menu_special_gifts_wishes:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.wishes);

                LayoutInflater inflater = LayoutInflater.from(this);
                // It is inflated without a parent because the dialog supplies the container
                // through setView.
                final View view = inflater.inflate(R.layout.dialog_gift_wish, null);
                builder.setView(view);

                builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        EditText editText = (EditText) view.findViewById(R.id.edit1);
                        // Non-empty text closes the dialog and sends the wish. Empty text plays
                        // the shake animation on the field instead of sending.
                        if (editText.getText().length() > 0) {
                            dialogInterface.dismiss();
                            try {
                                // If getUser throws AuthenticatorException, the catch below
                                // tells the user and no wish is sent.
                                String wisherEmail = accountUtils.getUser().email;
                                // The task gets the user's email and the wish text as its two
                                // parameters.
                                new AllGiftsActivity.SendCommentTask(SpecialGiftsActivity.this).execute(wisherEmail, editText.getText().toString());
                            } catch (AuthenticatorException e) {
                                Toast.makeText(SpecialGiftsActivity.this, R.string.error_unknown, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            BumBumAnimation bumBumAnimation = new BumBumAnimation(0.3f);
                            editText.startAnimation(bumBumAnimation);
                        }
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel only closes the dialog and sends nothing.
                        dialogInterface.dismiss();
                    }
                });

                Dialog dialog = builder.create();
                dialog.show();

                result = true;
                break;
            default:
                // Any other item is left to the base class, and its result is returned.
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

}
