/*
 * Carries List<? extends Reminder> as a generic type so the snooze reminder JSON can be parsed.
 */
package com.cytatro.receiver;

import com.cytatro.core.data.db.Reminder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class SnoozeReminderListToken extends TypeToken<List<? extends Reminder>> {
}
