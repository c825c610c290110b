/*
 * Turns a message from a watch into a new one-time reminder: onMessageReceived filters by message
 * path and decodes the payload as the reminder text, getBzzz fills in the reminder and picks its
 * time from a stored preference, and the result is handed to LocalService.
 */
package com.cytatro.wear;

import com.cytatro.BZApplication;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.LocalService;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;

public class WearListenerService extends WearableListenerService {
    private static final String TAG = WearListenerService.class.getSimpleName();

    private static final String SET_REMINDER_PATH = "set-reminder";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        // Only a path equal to the app's package name plus "/set-reminder" is handled; any other
        // message is dropped without effect.
        if (messageEvent.getPath().equals(getPackageName() + "/" + SET_REMINDER_PATH)) {

            try {

                // Google Analytics
                ((BZApplication) getApplication()).getTracker(BZApplication.TrackerName.GLOBAL_TRACKER);
                GaiUtils.trackEvent(this, "Пользователь создал напоминание на часах");


                // If decoding throws, the empty catch below means no reminder is created.
                String bzzzDescription = new String(messageEvent.getData(), "UTF-8");

                Bzzz bzzz = getBzzz(bzzzDescription);

                LocalService.Companion.applyBzzz(this, null, -1, bzzz, true, false);


            } catch (UnsupportedEncodingException ignored) {
            }
        }
    }

    private Bzzz getBzzz(String bzzzDescription) {
        Bzzz bzzz = new Bzzz();
        bzzz.status = BzzzContract.Bzzz_.Status.NEW;
        bzzz.alarm = BzzzContract.Bzzz_.Alarm.ONCE;
        bzzz.description = bzzzDescription;
        bzzz.colorId = "0";


        DateUtils.TimeWrapper calendar = new DateUtils.TimeWrapper();
        Prefs.PrefsWrapper prefs = new Prefs.PrefsWrapper(this);
        // With the preference set, the time moves forward by the offset timeForNextMorning returns
        // for the current time; otherwise roundHour adjusts the current time.
        if (prefs.isNeedAddForTomorrow()) {
            calendar.plus(DateUtils.timeForNextMorning(this, calendar));
        } else {
            calendar.roundHour();
        }

        Calendar date = calendar.getCalendar();
        // A fresh wrapper gives the creation time, kept apart from the adjusted dateBzzz.
        Calendar calendarCreated = new DateUtils.TimeWrapper().getCalendar();
        bzzz.dateBzzz = date;
        bzzz.dateCreated = calendarCreated;
        return bzzz;
    }

}
