/*
 * Reacts to cursor results from the contact loaders of the birthday details screen, switching on
 * the loader's id. A contact row from loader 3 fills the name field and restarts loader 5 with the
 * contact id, plus loader 4 when the contact reports a phone number. Loader 4's first number
 * becomes a dial action on the birthday, and loader 5's first date string is parsed into the birth
 * date and shown.
 */
package app.contacts;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import app.reminders.DateTimeFacade;
import app.reminders.ReminderTimeHelper;
import app.reminders.TimeWrapper;
import intrinsics.KotlinIntrinsics;
import app.ui.binding.BaseBinding;

import com.cytatro.R;
import com.cytatro.ux.BDayDetailsActivity;

public final class ContactLoaderObserver implements Observer {
	/**
	 * Set to true after any result for ids 3, 4 or 5, including empty cursors; an unknown id
	 * throws before this is set.
	 */
	public boolean loaded;

	public final Loader request;
	public final ContactLoaderCallbacks owner;

	public ContactLoaderObserver(Loader request, ContactLoaderCallbacks owner) {
		this.request = request;
		this.owner = owner;
		loaded = false;
	}

	@Override public final void onChanged(Object data) {
		// The owner must be a BDayDetailsActivity; any other ContactLoaderCallbacks makes this
		// cast throw.
		BDayDetailsActivity activity = (BDayDetailsActivity) owner;
		Cursor cursor = (Cursor) data;
		Loader req = this.request;
		KotlinIntrinsics.checkNotNullParameter(req, "arg0");
		switch (req.getId()) {
			case 3:
				// A null or empty cursor skips the case; moveToFirst also positions the cursor on
				// the row read below.
				boolean hasContact = cursor != null && cursor.moveToFirst();
				if (hasContact) {
					int hasPhoneColumn = cursor.getColumnIndexOrThrow("has_phone_number");
					String hasPhone = cursor.getString(hasPhoneColumn);
					int idColumn = cursor.getColumnIndexOrThrow("_id");
					String contactId = cursor.getString(idColumn);
					int name_col = cursor.getColumnIndexOrThrow("display_name");
					String displayName = cursor.getString(name_col);
					activity.getBinding().edit1.setText(displayName);
					BaseBinding binding = activity.getBinding();
					CharSequence text = activity.getBinding().edit1.getText();
					if (text == null) {
						text = "";
					}
					// Moving the selection to the end leaves the caret after the inserted name,
					// for example at 8 for an eight-character name.
					int len = text.length();
					binding.edit1.setSelection(len);
					Bundle bundle = new Bundle();
					bundle.putString("contact_id", contactId);
					// has_phone_number is compared as the string "1", so the phone loader runs
					// only for contacts marked with a number.
					if (KotlinIntrinsics.areEqual(hasPhone, "1")) {
						LoaderManager.getInstance(activity).restartLoader(4, bundle, activity);
					}
					LoaderManager.getInstance(activity).restartLoader(5, bundle, activity);
				}
				break;
			case 4:
				boolean hasNumber = cursor != null && cursor.moveToFirst();
				if (hasNumber) {
					int num_col = cursor.getColumnIndexOrThrow("data1");
					String number = cursor.getString(num_col);
					if (number != null) {
						activity.getBirthday().setExtraAction("android.intent.action.DIAL");
						activity.getBirthday().setExtraUri("tel:" + number);
					}
					// The toast shows whenever a phone row came back, even if its number was null
					// and no dial action was set.
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.contact_attached), Toast.LENGTH_LONG).show();
				}
				break;
			case 5:
				boolean hasBirthday = cursor != null && cursor.moveToFirst();
				if (hasBirthday) {
					int dataColumn = cursor.getColumnIndexOrThrow("data1");
					String birthday = cursor.getString(dataColumn);
					DateTimeFacade dateService = activity.dateService;
					// An unset dateService raises an uninitialized-property error instead of a
					// plain NullPointerException.
					if (dateService == null) {
						KotlinIntrinsics.throwUninitializedPropertyAccessException("dateService");
						throw null;
					}
					TimeWrapper tm = ((ReminderTimeHelper) dateService).parseTime(birthday);
					// A birthday string the parser rejects gives null and leaves the stored date
					// and display unchanged.
					if (tm != null) {
						activity.setBirthDate(tm.getYear(), tm.getMonth(), tm.getDayOfMonth());
						activity.updateDisplay();
					}
				}
				break;
			default:
				throw new UnsupportedOperationException("no such loader with id=" + req.getId());
		}
		this.loaded = true;
	}

	@Override
	public final String toString() {
		// Delegates to the owner, so logs show the activity rather than this observer.
		return owner.toString();
	}
}
