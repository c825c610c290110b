/*
 * Robolectric tests of reading birthdays from the phone's contacts. Before each test, a fake
 * ContactsContract provider over an in-memory SQLite database is registered with two contacts, and
 * READ_CONTACTS is granted. One test drives the birthday form's contact pick through ACTION_PICK
 * and a replayed result. The other two go from the import hub to the contacts import, tap a row
 * and press the import menu item. Loading and saving finish asynchronously, so helpers poll the
 * main looper in 100 ms rounds.
 */
package com.cytatro.ux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.R;
import com.cytatro.core.data.db.Reminder;
import com.cytatro.service.LocalService;
import com.cytatro.ux.imprt.MainImportActivity;
import com.cytatro.ux.imprt.PridaTorActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Birthdays taken from the phone's contacts: the birthday form's contact pick and the contacts import. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** A contacts provider over two tables: contacts (_id, display_name, has_phone_number) and data. */
    public static class FakeContacts extends ContentProvider {
        /**
         * Created in onCreate, so add can run only after Robolectric has set the provider up.
         */
        SQLiteDatabase db;

        @Override public boolean onCreate() {
            // SQLiteDatabase.create(null) opens an in-memory database with no file behind it.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number TEXT)");
            // The data table mirrors ContactsContract.Data: data1 holds the event date or phone
            // number, and data2 its type code.
            db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, mimetype TEXT, data1 TEXT, data2 INTEGER)");
            return true;
        }

        void add(long id, String name, String birthday, String mobile) {
            // has_phone_number is "1" only when a mobile is given; every contact gets exactly one
            // event row, whose data2 of 3 is the ContactsContract birthday event type.
            db.execSQL("INSERT INTO contacts VALUES (?, ?, ?)", new Object[]{id, name, mobile == null ? "0" : "1"});
            db.execSQL("INSERT INTO data (contact_id, display_name, mimetype, data1, data2) VALUES (?, ?, ?, ?, 3)",
                    new Object[]{id, name, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE, birthday});
            if (mobile != null) {
                // The phone row is added only with a mobile, with data2 2, the ContactsContract
                // mobile phone type.
                db.execSQL("INSERT INTO data (contact_id, display_name, mimetype, data1, data2) VALUES (?, ?, ?, ?, 2)",
                        new Object[]{id, name, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, mobile});
            }
        }

        /**
         * Routes by URI: a path under /contacts/ reads that one contact by the id at its end, for
         * example /contacts/8 reads Bob. The Phone content URI gets a mimetype filter placed
         * before the caller's selection. Any other URI queries the data table with the caller's
         * selection, args and order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.getPath().startsWith("/contacts/")) {
                // The id comes from ContentUris.parseId and is placed in the SQL directly; the
                // caller's selection and args are not used on this path.
                return db.query("contacts", projection, "_id=" + ContentUris.parseId(uri), null, null, null, null);
            }
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                selection = "mimetype='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AND " + selection;
            }
            return db.query("data", projection, selection, args, null, null, order);
        }

        /**
         * The tests only read, so these return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private FakeContacts contacts;

    @Before
    public void contactsWithBirthdays() {
        // Registering under ContactsContract.AUTHORITY makes the app's queries on contacts, data
        // and phone URIs reach this fake.
        contacts = Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        // Ann has a birthday and a mobile, and Bob only a birthday, so only Ann yields a tel: URI.
        contacts.add(7, "Ann Lee", "1990-05-14", "+15550007");
        contacts.add(8, "Bob Roe", "1985-11-02", null);
        // Granting the permission up front lets the app read contacts without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * Runs at most rounds rounds of idling plus a 100 ms sleep, and returns early once the screen
     * is finishing.
     */
    private static void settle(Activity screen, int rounds) throws InterruptedException {
        for (int i = 0; i < rounds && !screen.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }

    /** Picks contact [id] through the form's contact icon, as the picker's result comes back. */
    private static void pick(BDayDetailsActivity screen, long id) {
        // The end icon of the name field's TextInputLayout is the contact button; the asserts
        // below check that it started ACTION_PICK on Contacts.CONTENT_URI for a result.
        screen.getBinding().textInputLayout1.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        ShadowLooper.idleMainLooper();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
        // receiveResult replays the picker's answer as if the user chose contact id; the URI, for
        // example .../contacts/8, lands on the fake's contacts-table path.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id)));
    }

    @Test
    public void aPickedContactFillsTheBirthdayFormAndASecondPickReplacesIt() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getMainViewModel().setTab(2);      // on the birthdays tab the add button's long press opens the form
        ShadowLooper.idleMainLooper();
        ((View) main.findViewById(R.id.bottom_navigation_add).getParent()).performLongClick();
        BDayDetailsActivity screen = Robolectric.buildActivity(BDayDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        pick(screen, 8);
        // The date arrives after the provider is read, so this waits up to 30 rounds for Bob's
        // year, 1985.
        for (int i = 0; i < 30 && screen.getBirthTimeWrapper().calendar.get(Calendar.YEAR) != 1985; i++) settle(screen, 1);
        assertEquals("Bob Roe", String.valueOf(screen.getBinding().edit1.getText()));

        // Picking Ann after Bob checks that a second pick overwrites the name, phone and every
        // date field rather than keeping Bob's values.
        pick(screen, 7);
        // Bob had no mobile, so a non-null extra URI marks that Ann's phone lookup has landed.
        for (int i = 0; i < 30 && screen.getBirthday().getExtraUri() == null; i++) settle(screen, 1);

        assertEquals("Ann Lee", String.valueOf(screen.getBinding().edit1.getText()));
        assertEquals("tel:+15550007", screen.getBirthday().getExtraUri());
        for (int i = 0; i < 30 && screen.getBirthTimeWrapper().calendar.get(Calendar.YEAR) != 1990; i++) settle(screen, 1);
        Calendar born = screen.getBirthTimeWrapper().calendar;
        assertEquals(1990, born.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, born.get(Calendar.MONTH));
        // 1990-05-14 becomes year 1990, Calendar.MAY (months count from 0) and day 14.
        assertEquals(14, born.get(Calendar.DAY_OF_MONTH));
    }

    /** Opens the import hub, taps its contacts row and opens the birthday import that it starts. */
    private static PridaTorActivity openImport() throws InterruptedException {
        MainImportActivity hub = Robolectric.buildActivity(MainImportActivity.class).setup().get();
        RecyclerView sources = hub.findViewById(R.id.recyclerView1);
        // In Robolectric the list has no real window, so measuring and laying it out by hand
        // creates its children; child 0 is the contacts source.
        sources.measure(0, 0);
        sources.layout(0, 0, 1080, 1920);
        sources.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(PridaTorActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PridaTorActivity.class, started).setup().get();
    }

    /** Waits for the contacts list, taps the row naming [name] and imports the selection. */
    private static String importRow(PridaTorActivity screen, String name) throws InterruptedException {
        RecyclerView list = screen.findViewById(android.R.id.list);
        // The contacts list loads asynchronously, so this waits up to 50 rounds (about 5 s) for at
        // least the two contacts added in setup.
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) settle(screen, 1);
        // Exact 1080×1920 specs lay out every row as a child, so the scan below can reach them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        String row = "";
        // Taps every row whose texts contain the name and returns that row's texts, or "" when
        // none matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                row = texts(list.getChildAt(i));
                list.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        // The import action is a toolbar menu item, reached through the decor view once the row
        // tap has been processed.
        screen.getWindow().getDecorView().findViewById(R.id.menu_bday_import).performClick();
        ShadowLooper.idleMainLooper();
        return row;
    }

    @Test
    public void theChosenContactBirthdayIsImported() throws InterruptedException {
        PridaTorActivity screen = openImport();
        importRow(screen, "Ann Lee");
        // The import hands its batch to LocalService, which the system would start.
        Intent batch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // startCommand(0, 1) hands the batch intent to the service with flags 0 and start id 1.
        Robolectric.buildService(LocalService.class, batch).create().startCommand(0, 1);
        // The screen finishes once the service has stored the batch, so this allows up to 50
        // rounds.
        settle(screen, 50);

        assertTrue("a finished import closes the screen", screen.isFinishing());
        List<Reminder> stored = TabsTest.stored();
        assertEquals(1, stored.size());
        assertEquals("Ann Lee", stored.get(0).getDescription());
        assertEquals(1990, stored.get(0).getDateBirth().get(Calendar.YEAR));
        // Ann's mobile from her phone row is carried into the stored reminder as a tel: URI.
        assertEquals("tel:+15550007", stored.get(0).getExtraUri());
    }

    @Test
    public void aContactBirthdayThatCannotBeReadIsMarkedAndNotImported() throws InterruptedException {
        // "someday" is not a date, so the row has to be marked and the import refused.
        contacts.add(9, "Cy Doe", "someday", null);
        PridaTorActivity screen = openImport();
        String row = importRow(screen, "Cy Doe");

        assertTrue(row, row.contains("someday - NOT DETECTED"));
        assertEquals("Not detected", ShadowToast.getTextOfLatestToast());
        // No service was started, so no batch left the screen, and the screen stays open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertFalse(screen.isFinishing());
    }

    /**
     * Joins a view tree's texts depth first: a TextView gives its own text, a group gives each
     * child's texts followed by a newline, and any other view gives "".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return String.valueOf(((TextView) view).getText());
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i))).append('\n');
        }
        return all.toString();
    }
}
