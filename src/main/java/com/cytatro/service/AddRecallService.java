/*
 * Creates a one-time call-back reminder for an incoming phone number unless an undismissed one
 * already exists. start queues the number for onHandleIntent. If the preference allows, it scans
 * every stored Bzzz row for a matching tel: URI. When none is found, it builds a new Bzzz, labels
 * it using getContactName and hands it to LocalService.
 */
package com.cytatro.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.ParserUtils;
import com.cytatro.utils.Prefs;

public class AddRecallService extends IntentService {
    private static final String TAG = AddRecallService.class.getSimpleName();
    private static final String EXTRA_INCOMING_NUMBER = "incoming_number";

    public static void start(Context context, String incomingNumber) {
        // A null number never starts the service.
        if (incomingNumber != null) {
            Intent i = new Intent(context, AddRecallService.class);
            i.putExtra(EXTRA_INCOMING_NUMBER, incomingNumber);
            context.startService(i);
        }
    }

    public AddRecallService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Cursor c = null;
        String phoneNumber = intent.getStringExtra(EXTRA_INCOMING_NUMBER);
        try {
            Prefs.PrefsWrapper prefsWrapper = new Prefs.PrefsWrapper(this);
            ContentResolver contentResolver = this.getContentResolver();
            // When the preference is off, nothing is queried or written.
            if (prefsWrapper.isNeedRecallFeature()) {
                c = contentResolver.query(BzzzContract.Bzzz_.URI_CONTENT, null, null, null, null);
                boolean needRecall = true;
                // A row blocks a new reminder when its extraUri equals "tel:"+number ignoring case
                // and its status is not DISMISSED. A dismissed reminder for the same number
                // therefore lets a new one be created.
                while (c != null && c.moveToNext()) {
                    Bzzz bzzz = ParserUtils.mapCursor(c, Bzzz.class);
                    if (bzzz.extraUri != null && bzzz.extraUri.equalsIgnoreCase("tel:" + phoneNumber)
                            && !bzzz.status.equals(BzzzContract.Bzzz_.Status.DISMISSED)) {
                        needRecall = false;
                    }
                }
                if (needRecall) {
                    Bzzz bzzz = new Bzzz();
                    bzzz.alarm = BzzzContract.Bzzz_.Alarm.ONCE;
                    bzzz.colorId = "0";
                    // Both the scheduled and the created date are read from this one TimeWrapper.
                    DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper();
                    bzzz.dateBzzz = timeWrapper.getCalendar();
                    bzzz.dateCreated = timeWrapper.getCalendar();
                    String name = getContactName(this, phoneNumber);
                    // With a contact match the text reads "<call> <name>(<number>)", otherwise
                    // "<call> <number>", where <call> is the R.string.call resource.
                    if (name != null) {
                        bzzz.description = getString(R.string.call) + " " + name + "(" + phoneNumber + ")";
                    } else {
                        bzzz.description = getString(R.string.call) + " " + phoneNumber;
                    }
                    bzzz.status = BzzzContract.Bzzz_.Status.NEW;
                    // This tel: URI is what the scan above compares against, so later calls from
                    // the number find this reminder until it is dismissed.
                    bzzz.extraUri = "tel:" + phoneNumber;
                    bzzz.extraAction = "android.intent.action.DIAL";
                    GaiUtils.trackEvent(this, "Добавлено перезвон-напоминание");
                    LocalService.Companion.applyBzzz(this, null, -1, bzzz, true, false);
                }
            }
        } catch (Exception e) {
            // Any failure in the query, the contact lookup or the LocalService call is only
            // logged, and the cursor is still closed in finally.
            Log.e(TAG, "Failed to add recall reminder", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Looks up the number through the contacts PhoneLookup filter URI, with the number encoded for
     * the path. It returns the DISPLAY_NAME of the first matching row, or null when the query
     * yields no cursor or no rows.
     */
    public static String getContactName(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        Cursor cursor = cr.query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String contactName = null;
        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return contactName;
    }
}
