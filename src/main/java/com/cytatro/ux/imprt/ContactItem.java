/*
 * Holds one contact's display text, phone, birthday string, id and import flag for the import
 * list. Instances order themselves by birthday month and day, with contacts lacking a birthday
 * sorting after those that have one.
 */
package com.cytatro.ux.imprt;

import android.content.Context;

import com.cytatro.utils.DateUtils;

class ContactItem implements Comparable<ContactItem> {
    String title;
    String phone;
    String subtitle;
    String dateBirth;
    long contactId;
    boolean isImported;

    private Context context;

    public ContactItem(Context context) {
        this.context = context;
    }

    // Orders by birthday (month and day); contacts without a birthday go last
    @Override
    public int compareTo(ContactItem contactItem) {
        int result = 1;
        DateUtils.TimeWrapper thisTimeWrapper = null, incomingTC = null;
        if (dateBirth != null)
            thisTimeWrapper = DateUtils.TimeWrapper.parserBirthday(dateBirth, context);
        if (contactItem.dateBirth != null)
            incomingTC = DateUtils.TimeWrapper.parserBirthday(contactItem.dateBirth, context);

        // A null string, or a null result from parserBirthday, counts as no birthday. Two such
        // items compare equal.
        if (thisTimeWrapper == null && incomingTC != null)
            result = 1;
        else if (thisTimeWrapper != null && incomingTC == null)
            result = -1;
        else if (thisTimeWrapper == null && incomingTC == null)
            result = 0;
        else {
            // Packs month and day into one number so a single comparison works, and ignores the
            // year. For example, month 3 day 7 gives 307 and sorts before month 11 day 2 at 1102.
            int day1 = (thisTimeWrapper.getMonth() * 100) + thisTimeWrapper.getDayOfMonth();
            int day2 = (incomingTC.getMonth() * 100) + incomingTC.getDayOfMonth();
            if (day1 > day2)
                result = 1;
            else if (day1 < day2)
                result = -1;
            else
                result = 0;
        }

        return result;
    }
}
