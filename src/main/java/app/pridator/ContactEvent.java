/*
 * Holds one contact's event date, display name, label and phone number, and sorts events by day of
 * the year. Year is ignored, and events whose date is missing or fails to parse sort after all
 * parsed ones.
 */
package app.pridator;

import app.reminders.DateTimeFacade;
import app.reminders.TimeParser;
import app.reminders.TimeWrapper;

public final class ContactEvent implements Comparable {

    public final TimeParser dateParser;
    /**
     * Defaults to 0 until a loader fills it; phone numbers are matched to events by this id.
     */
    public long contactId = 0;
    public String displayName;
    public String label;
    public String dateString;
    public boolean isHeader;
    public String phone;

    public ContactEvent(final DateTimeFacade dateParser) {
        ma.d_2.n(dateParser, "dateParser");
        this.dateParser = dateParser;
    }

    /**
     * Both dates are parsed again on each comparison with this event's parser; the other event's
     * parser is not used.
     */
    public final int compareTo(final Object dateParser) {
        final ContactEvent contactEvent = (ContactEvent) dateParser;
        ma.d_2.n(contactEvent, "other");
        final String dateString = this.dateString;
        final TimeParser dateParser2 = this.dateParser;
        TimeWrapper parseTime;
        if (dateString != null) {
            parseTime = dateParser2.parseTime(dateString);
        } else {
            parseTime = null;
        }
        final String dateString2 = contactEvent.dateString;
        TimeWrapper parseTime2;
        if (dateString2 != null) {
            parseTime2 = dateParser2.parseTime(dateString2);
        } else {
            parseTime2 = null;
        }
        int n;
        // A missing date on this side only gives 1 and on the other side only gives -1, so
        // unparsed events go last. Both missing gives 0.
        if (parseTime == null && parseTime2 != null) {
            n = 1;
        }
        else if (parseTime != null && parseTime2 == null) {
            n = -1;
        }
        else if (parseTime == null && parseTime2 == null) {
            n = 0;
        }
        else {
            ma.d_2.k((Object) parseTime);
            final int monthOfYear = parseTime.getMonth();
            int dayOfMonth = parseTime.getDayOfMonth();
            ma.d_2.k((Object) parseTime2);
            final int monthOfYear2 = parseTime2.getMonth();
            final int dayOfMonth2 = parseTime2.getDayOfMonth();
            // Makes a month-then-day key. For March 5 against December 31 the keys are 3*100+5=305
            // and 12*100+31=1231, so the result is -1. Keys order by month, then day, while the
            // day stays below 100.
            final int n2 = dayOfMonth + monthOfYear * 100;
            final int n3 = monthOfYear2 * 100 + dayOfMonth2;
            if (n2 > n3) {
                n = 1;
            }
            else if (n2 < n3) {
                return -1;
            }
            else {
                return 0;
            }
        }
        return n;
    }
}
