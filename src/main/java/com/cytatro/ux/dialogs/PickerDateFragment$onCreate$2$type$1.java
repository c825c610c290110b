/*
 * Gson TypeToken subclass that keeps the ArrayList<Reminder> type argument for deserializing.
 */
package com.cytatro.ux.dialogs;

import com.cytatro.core.data.db.Reminder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class PickerDateFragment$onCreate$2$type$1 extends TypeToken<ArrayList<Reminder>> {
}
