/*
 * Loads contacts' birthday entries from the contacts provider into ContactEventsViewModel.contacts
 * and then adds mobile numbers to them. b() builds a fresh instance bound to the same view model,
 * and f() builds one and runs o() right away. o() reads the events, labels them, drops nameless
 * rows and sorts by day of the year. It posts whether the list is empty, then runs a second query
 * for mobile numbers and copies them onto events with the same contact id. Last, it signals
 * mutableResult. When the first query returns no rows, nothing in the view model changes.
 */
package app.pridator;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import app.common.DateFormatUtils;
import app.reminders.DateTimeFacade;
import app.reminders.ReminderTimeHelper;
import app.reminders.TimeFormatStyle;
import app.reminders.TimeWrapper;
import app.settings2.Event;
import com.cytatro.R;
import gb.v_2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import qa.g_2;
import wa.p_2;

public final class ContactEventsLoader extends g_2 implements p_2 {
    public final ContactEventsViewModel viewModel;

    public ContactEventsLoader(ContactEventsViewModel contactEventsViewModel, oa.d_2 continuation) {
        super(2, continuation);
        this.viewModel = contactEventsViewModel;
    }

    /**
     * Each call gets a new instance; only the view model is carried over, so instances share the
     * same contacts list.
     */
    @Override
    public final oa.d_2 b(final Object o, final oa.d_2 continuation) {
        return new ContactEventsLoader(this.viewModel, continuation);
    }

    /**
     * Builds a new instance and runs its body at once. The value returned is always kotlin.Unit.INSTANCE,
     * whatever o produced.
     */
    @Override
    public final Object f(final Object o, final Object o2) {
        final ContactEventsLoader contactEventsLoader = (ContactEventsLoader) this.b((v_2) o, (oa.d_2) o2);
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        contactEventsLoader.o(instance);
        return instance;
    }

    /**
     * Does all work before returning and gives back kotlin.Unit, never the suspended marker.
     */
    @Override
    public final Object o(final Object o) {
        final pa.a_2 coroutineSuspended = pa.a_2.COROUTINE_SUSPENDED;
        xb.l_2.x(o);
        final String[] array = {"_id", "display_name", "contact_id", "data1"};
        // data2=3 restricts contact_event rows to the birthday type; data1 then holds the event's
        // date text.
        final String s = "mimetype= ? AND data2=3";
        final String[] array2 = {"vnd.android.cursor.item/contact_event"};
        final ContactEventsViewModel viewModel = this.viewModel;
        final Context context = viewModel.context;
        final Cursor query = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, array, s, array2, (String) null);
        final kotlin.Unit instance = kotlin.Unit.INSTANCE;
        // A null cursor or one with no rows skips the whole update. In that case contacts keeps
        // its old entries and neither mutableLoading nor mutableResult is posted.
        if (query != null && query.moveToFirst()) {
            final ArrayList contacts = viewModel.contacts;
            // The list is cleared in place, so anything holding the same list sees it refilled.
            contacts.clear();
            do {
                final DateTimeFacade dateService = viewModel.dateService;
                final ContactEvent item = new ContactEvent(dateService);
                item.contactId = query.getLong(query.getColumnIndex("contact_id"));
                item.displayName = query.getString(query.getColumnIndex("display_name"));
                final String string = query.getString(query.getColumnIndex("data1"));
                final TimeWrapper time = ((ReminderTimeHelper) dateService).parseTime(string);
                if (time != null) {
                    item.label = ((ReminderTimeHelper) dateService).formatByStyle(time, TimeFormatStyle.BIRTHDAY);
                }
                else {
                    // An unparsable date keeps its raw text. For data1 "abc" the label is "abc - "
                    // followed by the not_detected text upper-cased with Locale.ROOT, which avoids
                    // locale-specific case rules.
                    final StringBuilder append = new StringBuilder(string).append(" - ");
                    final String string2 = context.getString(R.string.not_detected);
                    ma.d_2.m(string2, "getString(...)");
                    final Locale root = Locale.ROOT;
                    final String upperCase = string2.toUpperCase(root);
                    ma.d_2.m(upperCase, "toUpperCase(...)");
                    item.label = append.append(upperCase).toString();
                }
                item.dateString = query.getString(query.getColumnIndex("data1"));
                item.isHeader = false;
                final String displayName = item.displayName;
                // Rows with a null or empty display name are built but never added.
                if (displayName != null && displayName.length() > 0) {
                    contacts.add(item);
                }
            } while (query.moveToNext());
            query.close();
            ma.d_2.n((Object) contacts, "<this>");
            // Sorts with ContactEvent.compareTo, which puts events without a parsable date last.
            if (contacts.size() > 1) {
                Collections.sort(contacts);
            }
            // Posts true when no named birthday was found, false otherwise.
            viewModel.mutableLoading.j(new Event(contacts.size() == 0));
            // data2=2 selects mobile numbers among phone rows; data1 holds the number.
            final Cursor query2 = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] { "_id", "display_name", "contact_id", "data1" }, "mimetype= ? AND data2=2", new String[] { "vnd.android.cursor.item/phone_v2" }, (String) null);
            if (query2 != null && query2.moveToFirst()) {
                final ArrayList<PhoneItem> list = new ArrayList<PhoneItem>();
                do {
                    final PhoneItem phoneItem = new PhoneItem();
                    phoneItem.contactId = query2.getLong(query2.getColumnIndex("contact_id"));
                    phoneItem.phone = query2.getString(query2.getColumnIndex("data1"));
                    list.add(phoneItem);
                } while (query2.moveToNext());
                // attach the first matching mobile number to each contact event
                for (final PhoneItem phoneItem2 : list) {
                    // Each number goes only to the first event with its contact id. A later number
                    // for that contact overwrites it, and events without a match keep phone null.
                    final Iterator iterator2 = contacts.iterator();
                    while (iterator2.hasNext()) {
                        final ContactEvent next2 = (ContactEvent) iterator2.next();
                        if (phoneItem2.contactId == next2.contactId) {
                            next2.phone = phoneItem2.phone;
                            break;
                        }
                    }
                }
            }
            if (query2 != null) {
                query2.close();
            }
            // Signalled only after sorting and number matching, so observers see the finished
            // list.
            DateFormatUtils.notifyObservers(instance, viewModel.mutableResult);
        }
        else if (query != null) {
            query.close();
        }
        return instance;
    }
}
