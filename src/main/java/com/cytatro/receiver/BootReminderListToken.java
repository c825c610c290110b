/*
 * Carries ArrayList<Reminder> as a generic type so the direct-boot reminder JSON can be parsed.
 */
package com.cytatro.receiver;

import com.cytatro.core.data.db.Reminder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class BootReminderListToken extends TypeToken<ArrayList<Reminder>> {
}
