/*
 * Lists the yearly recurring all-day events of the signed-in Google account's primary calendar and
 * lets the user pick some to store as birthday reminders. On resume it checks Google Play
 * Services, then refreshEventList does one of three things: it asks for an account, starts
 * EventFetchTask to fill contactItemList from the Calendar API, or restarts the birthday loader.
 * When the loader delivers stored birthdays, rows whose title equals a stored description are
 * flagged as imported and a new adapter is set over the same list. Tapping rows that are not
 * imported toggles their selection and drives a contextual action mode, whose import action turns
 * the selected rows into Bzzz records for LocalService. contactItemList is the state shared by the
 * fetch, the loader and the action mode, and adapter positions index straight into it.
 */
package com.cytatro.ux.imprt;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.LocalService;
import com.cytatro.service.MessageBox;
import com.cytatro.ui.OnItemClickListener;
import com.cytatro.utils.DateUtils.TimeWrapper;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.utils.dialogs.DialogUtils;
import com.cytatro.ux.BDayDetailsActivity;
import com.cytatro.ux.base.BaseFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.Events;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the loader callback for stored birthdays and as the click listener for the adapter rows.
 */
public class GCalImportFragment extends BaseFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, OnItemClickListener {

    private static final String TAG = GCalImportFragment.class.getSimpleName();

    /**
     * Identifier for the birthdays loader.
     */
    private static final int LOADER_BDAY = 1;

    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView textViewHint;
    private RecyclerView listView;
    private ActionMode actionMode;

    /**
     * The arguments bundle stays empty because nothing in the fragment reads arguments.
     */
    public static Fragment newInstance() {
        Fragment fragment = new GCalImportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept so onPause can dismiss a Play Services error dialog that is still showing.
     */
    private Dialog gpErrorDialog;
    private ContactsAdapter listAdapter;
    /**
     * Holds the chosen account name; while it is null, refreshEventList opens the account picker
     * instead of fetching.
     */
    GoogleAccountCredential credential;
    com.google.api.services.calendar.Calendar mService;

    /**
     * Filled by the fetch task, flagged by onLoadFinished and read by position in onItemClick and
     * the import action, so list indexes must match adapter positions.
     */
    private List<ContactItem> contactItemList = new ArrayList<>();
    /**
     * The most recently started fetch, checked so that a second fetch never runs alongside it.
     */
    private EventFetchTask eventFetchTask;
    private Prefs.PrefsWrapper prefsWrapper;

    /**
     * The three request codes are told apart in onActivityResult to resume the flow after a
     * picker, consent or Play Services screen returns.
     */
    static final int REQUEST_ACCOUNT_PICKER = 1000;
    static final int REQUEST_AUTHORIZATION = 1001;
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;



    private static final String[] SCOPES = {"https://www.googleapis.com/auth/calendar.readonly"};

    /**
     * Set by the fetch result and read in onPrepareOptionsMenu, so the select-all item is shown
     * only when there are rows.
     */
    private boolean selectAllVisible = false;
    final HttpTransport transport = AndroidHttp.newCompatibleTransport();
    final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The read-only calendar scope is enough because events are only listed, and the
        // exponential back-off applies to token requests made through the credential.
        credential = GoogleAccountCredential.usingOAuth2(getActivity(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());
        mService = new com.google.api.services.calendar.Calendar.Builder(transport, jsonFactory, credential)
                .setApplicationName("BZ Reminder").build();
        prefsWrapper = new Prefs.PrefsWrapper(getActivity());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_gcal_import, container, false);

        swipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipeRefreshLayout);
        listView = (RecyclerView) root.findViewById(android.R.id.list);
        textViewHint = (TextView) root.findViewById(R.id.hint);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // When Play Services is missing but the error is recoverable, the check has already put up
        // its own dialog; the toast is shown in every failure case.
        if (isGooglePlayServicesAvailable()) {
            refreshEventList();
        } else {
            Toast.makeText(getActivity(), "Google Play Services required: after installing, close and relaunch this app.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        // Finishing the mode runs onDestroyActionMode, which clears the selection before the
        // fragment leaves the screen.
        closeActionModes();
        if (gpErrorDialog != null && gpErrorDialog.isShowing()) {
            gpErrorDialog.dismiss();
            gpErrorDialog = null;
        }
        super.onPause();
    }

    public void closeActionModes() {
        // close action mode
        if (actionMode != null) actionMode.finish();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.gcal_import, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.menu_gcal_import_select_all).setVisible(selectAllVisible);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // select all
            case R.id.menu_gcal_import_select_all:
                // selectAll comes before toggleActionMode so the mode sees the new count; when
                // every row is already imported the count stays 0, the mode is not started and the
                // toast explains why.
                listAdapter.selectAll();
                toggleActionMode();
                if (listAdapter.getSelectedItems().size() == 0)
                    Toast.makeText(getActivity(), R.string.nothing_to_select, Toast.LENGTH_SHORT)
                            .show();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Starts, refreshes or ends the action mode from the current selection count. For example,
     * deselecting the last row gives a count of 0, so finish runs and onDestroyActionMode sets
     * actionMode back to null.
     */
    private void toggleActionMode() {
        // adjust action mode
        boolean checkedElement = (listAdapter.getSelectedItemCount() > 0);
        if (checkedElement) {
            if (actionMode == null) {
                actionMode =
                        ((AppCompatActivity) getActivity()).startSupportActionMode(new MainActionMode());
                // invalidate makes onPrepareActionMode run, which writes the selected count into
                // the mode title.
                actionMode.invalidate();
            } else {
                actionMode.invalidate();
            }
        } else {
            if (actionMode != null) actionMode.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode == Activity.RESULT_OK) {
                    refreshEventList();
                } else {
                    // Checking again puts the error dialog back up when the problem is still
                    // recoverable, so the user cannot skip past it.
                    isGooglePlayServicesAvailable();
                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                // Only a picker result that carries an account name moves on to fetching; an OK
                // result without a name does nothing.
                if (resultCode == Activity.RESULT_OK && data != null &&
                        data.getExtras() != null) {
                    String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        credential.setSelectedAccountName(accountName);
                        refreshEventList();
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Without an account there is nothing to list, so the hosting activity is
                    // closed.
                    Toast.makeText(getActivity(), "Account unspecified.", Toast.LENGTH_SHORT).show();
                    getActivity().finish();

                }
                break;
            case REQUEST_AUTHORIZATION:
                if (resultCode == Activity.RESULT_OK) {
                    refreshEventList();
                } else {
                    // A refused consent sends the user back to the picker to try another account.
                    chooseAccount();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * An empty list means events have not been fetched yet; a filled list only needs its imported
     * flags recomputed from the database, so returning to the screen does not hit the network
     * again.
     */
    private void refreshEventList() {
        if (credential.getSelectedAccountName() == null) {
            chooseAccount();
        } else {
            if (contactItemList.size() == 0) {
                if (isDeviceOnline()) {
                    // A fetch still running fills the list itself; a second one would refill it
                    // under the adapter.
                    if (eventFetchTask == null || eventFetchTask.getStatus() == AsyncTask.Status.FINISHED) {
                        eventFetchTask = new EventFetchTask();
                        eventFetchTask.execute();
                    }
                } else {
                    Toast.makeText(getActivity(), "No network connection available.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Restarting, rather than initialising, the loader forces a fresh query so imports
                // saved since the last load are reflected.
                getLoaderManager().restartLoader(LOADER_BDAY, Bundle.EMPTY, this);
            }
        }
    }


    private void chooseAccount() {
        // The picker result comes back as REQUEST_ACCOUNT_PICKER.
        startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
    }


    private boolean isDeviceOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // A null NetworkInfo means no active network, which counts as offline.
        return (networkInfo != null && networkInfo.isConnected());

    }


    /**
     * Returns true only for SUCCESS. Recoverable errors also show a dialog whose result returns as
     * REQUEST_GOOGLE_PLAY_SERVICES, while other errors return false silently.
     */
    private boolean isGooglePlayServicesAvailable() {
        final int connectionStatusCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity());

        if (GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
            return false;
        } else if (connectionStatusCode != ConnectionResult.SUCCESS) {
            return false;
        }

        return true;
    }

    void showGooglePlayServicesAvailabilityErrorDialog(final int connectionStatusCode) {
        // Posted to the UI thread because EventFetchTask calls this from doInBackground, and a
        // dialog cannot be shown from a worker thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                Dialog dialog = GooglePlayServicesUtil.getErrorDialog(connectionStatusCode, getActivity(), REQUEST_GOOGLE_PLAY_SERVICES);
                gpErrorDialog = dialog;
                dialog.show();
            }
        });
    }


    /**
     * Returns null on success, or after a recoverable error has already been handed to a dialog or
     * the consent screen; otherwise it returns the IOException message for onPostExecute to show.
     */
    public class EventFetchTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            // The spinner is turned off again in onPostExecute whatever the outcome.
            swipeRefreshLayout.setRefreshing(true);
        }


        @Override
        protected String doInBackground(Void... params) {
            try {
                fetchEventsFromCalendar();
                return null;
            } catch (GooglePlayServicesAvailabilityIOException availabilityException) {
                showGooglePlayServicesAvailabilityErrorDialog(
                        availabilityException.getConnectionStatusCode());
            } catch (UserRecoverableAuthIOException userRecoverableException) {
                // The consent screen result comes back as REQUEST_AUTHORIZATION, which refetches
                // on OK.
                startActivityForResult(
                        userRecoverableException.getIntent(),
                        GCalImportFragment.REQUEST_AUTHORIZATION);
            } catch (IOException e) {
                return e.getMessage();
            }

            return null;
        }


        @Override
        protected void onPostExecute(String err) {
            swipeRefreshLayout.setRefreshing(false);
            // The screen may have gone while the fetch ran.
            if (!isAdded()) {
                return;
            }
            // A -1 id is passed along with the raw message text.
            if (err != null)
                DialogUtils.showError(GCalImportFragment.this, -1, err);

            // An empty result, whether from having no yearly events or from an error, shows the
            // hint, hides the list and removes select-all from the menu.
            if (contactItemList.size() == 0) {
                textViewHint.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                selectAllVisible = false;
                getActivity().invalidateOptionsMenu();
            } else {
                textViewHint.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                selectAllVisible = true;
                getActivity().invalidateOptionsMenu();
                // Rows are shown only after the loader marks which ones are already stored, since
                // onLoadFinished is where the adapter is created.
                getLoaderManager().restartLoader(LOADER_BDAY, Bundle.EMPTY, GCalImportFragment.this);
            }
        }

        /**
         * Runs on the worker thread and makes one list request for events of the primary calendar
         * from now on, then rebuilds contactItemList in place.
         */
        private void fetchEventsFromCalendar() throws IOException {

            DateTime now = new DateTime(System.currentTimeMillis());
            Events events = mService.events().list("primary")
                    .setTimeMin(now)
                    .execute();
            // The screen may have gone while the request ran.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (events != null) {
                List<Event> items = events.getItems();

                // Clearing first keeps a repeated fetch from adding every row twice.
                contactItemList.clear();

                if (items != null) {
                    for (Event event : items) {

                        // A row needs a yearly recurrence and an all-day start; in the Calendar
                        // API, timed events carry getDateTime rather than getDate, so they are
                        // skipped here.
                        if (isEventYearly(event)) {
                            EventDateTime startEventDateTime = event.getStart();
                            if (startEventDateTime != null) {
                                DateTime startDate = startEventDateTime.getDate();
                                if (startDate != null) {
                                    ContactItem contactItem = new ContactItem(activity);
                                    contactItem.title = event.getSummary();

                                    // The RFC 3339 string for an all-day date has no time part. It
                                    // is kept as dateBirth so the import action can parse it
                                    // again.
                                    String date = startDate.toStringRfc3339();
                                    TimeWrapper timeWrapper = TimeWrapper.parserBirthday(date, activity);
                                    if (timeWrapper != null) {
                                        // Clearing the year makes the subtitle show only day and
                                        // month, matching how the import stores the birth date.
                                        timeWrapper.setYear(0);
                                        contactItem.subtitle = timeWrapper.formatBirthday(activity);
                                    } else {
                                        // When the date cannot be parsed, the raw string is shown
                                        // with the upper-cased "not detected" text. The row stays
                                        // selectable, but the import skips it because parsing
                                        // fails again there.
                                        contactItem.subtitle = date + " - " + activity.getString(R.string.not_detected).toUpperCase();
                                    }
                                    contactItem.dateBirth = date;
                                    contactItem.isImported = false;
                                    contactItemList.add(contactItem);
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Matches by substring, so "RRULE:FREQ=YEARLY;BYMONTH=3" counts while "RRULE:FREQ=MONTHLY"
         * does not; a null or empty recurrence list, or null entries, give false.
         */
        private boolean isEventYearly(Event event) {
            List<String> recurrencies = event.getRecurrence();
            if (recurrencies != null) {
                for (String recurrency : recurrencies) {
                    if (recurrency != null && recurrency.contains("RRULE:FREQ=YEARLY")) {
                        return true;
                    }
                }
            }
            return false;
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case LOADER_BDAY:
                // Selects every stored Bzzz row that has a birth date, with no sort order; the
                // args bundle is ignored.
                return new CursorLoader(getActivity(), BzzzContract.Bzzz_.URI_CONTENT,
                        null, "date_birth is not null", null, null);
        }
        throw new UnsupportedOperationException("no such loader with id=" + id);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case LOADER_BDAY:
                // Each stored description is compared exactly, and case-sensitively, with every
                // row title, so a row is flagged when any stored row matches. Flags are only ever
                // set to true, and a null cursor skips the loop but still rebuilds the adapter.
                while (cursor != null && cursor.moveToNext()) {
                    String desc = cursor.getString(cursor.getColumnIndex("desc"));
                    for (ContactItem contactItem : contactItemList) {
                        if (desc != null && desc.equals(contactItem.title)) {
                            contactItem.isImported = true;
                        }
                    }
                }
                // A fresh adapter is built on each load so the view picks up the current imported
                // flags.
                listAdapter = new ContactsAdapter(getActivity(), contactItemList);
                listAdapter.setOnItemClickListener(this);
                listView.setAdapter(listAdapter);
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case LOADER_BDAY:
                // Nothing to release, because the adapter reads contactItemList and not the
                // cursor.
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + loader.getId());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Imported rows cannot be selected, which keeps them out of the import action.
        if (!contactItemList.get(position).isImported) {
            listAdapter.toggleSelection(position);
            toggleActionMode();
        } else {
            Toast.makeText(getActivity(), R.string.already_imported, Toast.LENGTH_SHORT).show();
        }
    }


    private class MainActionMode implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.bday_import_am, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            List<Integer> selectedItems = listAdapter.getSelectedItems();
            // The count is passed both as the plural quantity and as a string format argument.
            mode.setTitle(getResources()
                    .getQuantityString(R.plurals.x_bdays, selectedItems.size(),
                            "" + selectedItems.size()));
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {

                case R.id.menu_bday_import:
                    // Each selected position becomes at most one Bzzz; positions index
                    // contactItemList directly.
                    final List<Integer> selectedItems = listAdapter.getSelectedItems();
                    final List<Bzzz> bzzzList = new ArrayList<>();

                    for (Integer selectedItem : selectedItems) {
                        // Starts from the app's default reminder so fields not set here keep their
                        // defaults.
                        Bzzz bday = BDayDetailsActivity.getDefaultBday(getActivity(), new TimeWrapper());

                        String desc = contactItemList.get(selectedItem).title;
                        String dateBirth = contactItemList.get(selectedItem).dateBirth;
                        String phone = contactItemList.get(selectedItem).phone;

                        // Rows missing a title or date are skipped quietly; if every row is
                        // skipped, the "not detected" toast appears.
                        if (desc != null && desc.length() > 0 && dateBirth != null && dateBirth.length() > 0) {
                            final TimeWrapper birthTimeWrapper = TimeWrapper.parserBirthday(dateBirth, getActivity());
                            if (birthTimeWrapper != null) {
                                // As in the subtitle, the birth date is stored without a year.
                                birthTimeWrapper.setYear(0);
                                bday.dateBirth = birthTimeWrapper.getCalendar();

                                TimeWrapper tomorrow = new TimeWrapper();
                                // The reference point is the current moment with hour and minute
                                // zeroed, which is close to the start of today despite the
                                // variable name.
                                tomorrow.setHour(0);
                                tomorrow.setMinute(0);

                                TimeWrapper dateBzzzTimeWrapper = new TimeWrapper(birthTimeWrapper);
                                // Starting from year 0, the loop adds one year at a time until the
                                // date passes that reference. For example, an anniversary that has
                                // already come this year ends in next year, while one still ahead
                                // ends in this year.
                                while (!dateBzzzTimeWrapper.isAfter(tomorrow)) {
                                    dateBzzzTimeWrapper.plusYear(1);
                                }

                                bday.dateBzzz = dateBzzzTimeWrapper.getCalendar();
                                bday.dateCreated = (new TimeWrapper()).getCalendar();
                                bday.description = desc;

                                // The dial action is added only when the row carries a phone
                                // number.
                                if (phone != null) {
                                    bday.extraAction = Intent.ACTION_DIAL;
                                    bday.extraUri = "tel:" + phone;
                                }

                                bzzzList.add(bday);
                            }
                        }
                    }
                    if (bzzzList.size() > 0) {
                        // The Handler is created on the UI thread here, so onReceiveMessage can
                        // touch views and show toasts.
                        LocalService.setBzzzList(getActivity(), new MessageBox(new Handler()) {
                            @Override
                            public void onReceiveMessage(int tag_id, int resultCode,
                                                         Bundle resultData) {
                                // Only result code 2 is treated as success: it shows the toast,
                                // sets the first-reminder preference, sends one tracking event per
                                // stored reminder and closes the activity. Any other code is
                                // ignored.
                                if (resultCode == 2) {
                                    Toast.makeText(getActivity(), R.string.successfully_imported,
                                            Toast.LENGTH_SHORT).show();
                                    prefsWrapper.setFirstBzzzSet(true);
                                    for (int i = 0; i < bzzzList.size(); i++) {
                                        GaiUtils.trackEvent(getActivity(),
                                                "\u0414\u0435\u043d\u044c \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u0438\u043c\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u043d \u0438\u0437 \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u043e\u0432");
                                    }
                                    getActivity().finish();
                                }
                            }
                        }, -1, bzzzList, true, true);
                    } else {
                        Toast.makeText(getActivity(), R.string.not_detected, Toast.LENGTH_SHORT).show();

                    }
                    return true;

            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the selection and nulling actionMode here lets toggleActionMode start a new
            // mode the next time a row is picked.
            listAdapter.clearSelections();
            actionMode = null;
        }
    }

}
