/*
 * Lists device contacts that have a birthday event and lets the user pick which to import as
 * birthday reminders. The contacts loader runs first and fills contactItemList; only when it
 * returns rows does it start the birthday and phone loaders, which mark already-imported names and
 * attach mobile numbers to the same ContactItem objects. The birthday loader also builds the
 * adapter, so selection and the select-all action only work after it has finished. Selecting rows
 * drives a contextual action mode whose import action turns the chosen items into Bzzz records and
 * hands them to LocalService.
 */
package com.cytatro.ux.imprt;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.LocalService;
import com.cytatro.service.MessageBox;
import com.cytatro.ui.OnItemClickListener;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.BDayDetailsActivity;
import com.cytatro.ux.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PridaTorFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<Cursor>, OnItemClickListener {
	private static final String TAG = PridaTorFragment.class.getSimpleName();
	/**
	 * Read by onPrepareOptionsMenu to show or hide select-all; set true only when the contacts
	 * query returned rows.
	 */
	private boolean selectAllVisible = false;
	private ContactsAdapter listAdapter;
	/**
	 * Shared by all three loader callbacks and the action mode; adapter positions index straight
	 * into this list, so its order must not change after the adapter is built.
	 */
	private List<ContactItem> contactItemList = new ArrayList<>();
	private RecyclerView listView;
	private TextView textViewHint;
	private Prefs.PrefsWrapper prefsWrapper;
	private static final int LOADER_CONTACTS = 1;
	private static final int LOADER_BDAY = 2;
	private static final int LOADER_PHONES = 3;

	private ActionMode actionMode;

	public static Fragment newInstance() {
		Fragment fragment = new PridaTorFragment();
		Bundle b = new Bundle();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefsWrapper = new Prefs.PrefsWrapper(getActivity());

		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_bday_import, container,
				false);
		listView = (RecyclerView) root.findViewById(android.R.id.list);
		textViewHint = (TextView) root.findViewById(R.id.hint);
		listView.setLayoutManager(new LinearLayoutManager(getActivity()));
		// Restarting rather than initialising reruns the contacts query each time the view is
		// recreated, which in turn reruns the other two loaders.
		getLoaderManager().restartLoader(LOADER_CONTACTS, Bundle.EMPTY, this);
		return root;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ending the action mode also clears the adapter's selection through onDestroyActionMode.
		closeActionModes();
	}

	public void closeActionModes() {
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	/**
	 * Keeps the action mode in step with the selection: starts it on the first selected row,
	 * refreshes its title count on later changes, and finishes it when nothing is selected.
	 */
	private void toggleActionMode() {
		boolean hasCheckedElement = listAdapter.getSelectedItemCount() > 0;
		if (hasCheckedElement) {
			if (actionMode == null) {
				actionMode = ((AppCompatActivity) getActivity())
						.startSupportActionMode(new MainActionMode());
				// Invalidating runs onPrepareActionMode so the title shows the current count.
				actionMode.invalidate();
			} else {
				actionMode.invalidate();
			}
		} else {
			if (actionMode != null) {
				actionMode.finish();
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		CursorLoader loader;
		switch (id) {
		case LOADER_CONTACTS:
			String[] projectionB = { ContactsContract.Data._ID,
					ContactsContract.Data.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID,
					ContactsContract.CommonDataKinds.Event.START_DATE };
			// The mimetype is passed as a bound argument while the birthday type constant is
			// written into the SQL text.
			String whereB = ContactsContract.CommonDataKinds.Event.MIMETYPE
					+ "= ? AND "
					+ ContactsContract.CommonDataKinds.Event.TYPE + "="
					+ ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
			String[] selectionArgsB = { ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE };
			loader = new CursorLoader(getActivity(),
					ContactsContract.Data.CONTENT_URI, projectionB, whereB,
					selectionArgsB, null);
			break;
		case LOADER_BDAY:
			// Queries the app's own provider for stored records that have a birth date; their desc
			// column is matched against contact names below.
			loader = new CursorLoader(getActivity(),
					BzzzContract.Bzzz_.URI_CONTENT, null,
					"date_birth is not null", null, null);
			break;
		case LOADER_PHONES:
			String[] projectionP = { ContactsContract.Data._ID,
					ContactsContract.Data.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID,
					ContactsContract.CommonDataKinds.Phone.NUMBER };
			String whereP = ContactsContract.CommonDataKinds.Phone.MIMETYPE
					+ "= ? AND "
					+ ContactsContract.CommonDataKinds.Phone.TYPE + "="
					+ ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
			String[] selectionArgsP = { ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE };
			loader = new CursorLoader(getActivity(),
					ContactsContract.Data.CONTENT_URI, projectionP, whereP,
					selectionArgsP, null);
			break;
		default:
			throw new UnsupportedOperationException(
					"no such loader with id=" + id);
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		switch (cursorLoader.getId()) {
		case LOADER_CONTACTS:
			if (cursor != null && cursor.getCount() > 0) {
				// Cleared only when new rows arrive; an empty result keeps the previous list but
				// hides it.
				contactItemList.clear();
				if (cursor.moveToFirst()) {
					do {
						ContactItem contactItem = new ContactItem(getActivity());
						contactItem.contactId = cursor
								.getLong(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID));
						contactItem.title = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
						String dateString = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
						DateUtils.TimeWrapper timeWrapper = DateUtils.TimeWrapper
								.parserBirthday(dateString, getActivity());
						if (timeWrapper != null) {
							contactItem.subtitle = timeWrapper
									.formatBirthday(getActivity());
						} else {
							// If the date cannot be parsed the raw string is shown with an
							// upper-cased "not detected" suffix, and the item still stays
							// selectable.
							contactItem.subtitle = dateString
									+ " - "
									+ getString(R.string.not_detected)
											.toUpperCase();
						}
						// The raw date string is kept so the import step can parse it again.
						contactItem.dateBirth = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
						contactItem.isImported = false;
						// Rows without a display name are dropped, which also guarantees title is
						// non-null for the equals check in the birthday branch.
						if (contactItem.title != null
								&& contactItem.title.length() > 0) {
							contactItemList.add(contactItem);
						}
					} while (cursor.moveToNext());
				}

				// Sorted by ContactItem's own ordering before the adapter is created, so positions
				// stay stable afterwards.
				Collections.sort(contactItemList);

				textViewHint.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				selectAllVisible = true;
				getActivity().invalidateOptionsMenu();
				// Both follow-up loaders start only from here, so with no birthday contacts there
				// is never an adapter.
				getLoaderManager()
						.restartLoader(LOADER_BDAY, Bundle.EMPTY, this);
				getLoaderManager().restartLoader(LOADER_PHONES, Bundle.EMPTY,
						this);
			} else {
				textViewHint.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				selectAllVisible = false;
				getActivity().invalidateOptionsMenu();
			}
			break;
		case LOADER_BDAY:
			// Matching is by exact name text, so every contact sharing a stored description is
			// marked imported, and a renamed contact is not.
			while (cursor != null && cursor.moveToNext()) {
				String name = cursor.getString(cursor
						.getColumnIndex("desc"));
				for (ContactItem contactItem : contactItemList) {
					if (contactItem.title.equals(name)) {
						contactItem.isImported = true;
					}
				}
			}

			// The adapter is rebuilt on every birthday result, which also resets any selection.
			listAdapter = new ContactsAdapter(getActivity(), contactItemList);
			listAdapter.setOnItemClickListener(this);
			listView.setAdapter(listAdapter);
			break;
		case LOADER_PHONES:
			if (cursor != null
					&& cursor.getCount() > 0
					&& cursor.moveToFirst()) {
				// Phone rows are collected first, then matched to contacts.
				List<PhoneItem> phoneItemList = new ArrayList<>();
				do {
					PhoneItem phoneItem = new PhoneItem();
					phoneItem.contactId = cursor
							.getLong(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID));
					phoneItem.phone = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					phoneItemList.add(phoneItem);
				} while (cursor.moveToNext());

				for (PhoneItem phoneItem : phoneItemList) {
					for (ContactItem contactItem : contactItemList) {
						// The break gives each phone only to the first list entry with that
						// contact id; a contact with several mobile numbers ends up with the last
						// one matched, and a second birthday row of the same contact gets none.
						if (phoneItem.contactId == contactItem.contactId) {
							contactItem.phone = phoneItem.phone;
							break;
						}
					}
				}
			}
			break;
		default:
			throw new UnsupportedOperationException("no such loader with id="
					+ cursorLoader.getId());
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> cursorLoader) {
		switch (cursorLoader.getId()) {
		case LOADER_CONTACTS:
			textViewHint.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;
		case LOADER_BDAY:
			break;
		case LOADER_PHONES:
			break;
		default:
			throw new UnsupportedOperationException("no such loader with id="
					+ cursorLoader.getId());
		}
	}

	@Override
	public void onItemClick(View view, int position) {
		// Already-imported contacts cannot be selected; the user gets a toast instead.
		if (!contactItemList.get(position).isImported) {
			listAdapter.toggleSelection(position);
			toggleActionMode();
		} else {
			Toast.makeText(getActivity(), R.string.already_imported,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.bday_import, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(R.id.menu_bday_import_select_all).setVisible(
				selectAllVisible);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case R.id.menu_bday_import_select_all:
			// Select-all can be visible before the birthday loader has built the adapter, so a
			// null adapter is silently consumed.
			if (listAdapter == null) {
				result = true;
				break;
			}
			listAdapter.selectAll();
			toggleActionMode();
			// A toast tells the user when select-all ended up selecting nothing.
			if (listAdapter.getSelectedItems().size() == 0) {
				Toast.makeText(getActivity(), R.string.nothing_to_select,
						Toast.LENGTH_SHORT).show();
			}
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	private class MainActionMode implements ActionMode.Callback {
		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			getActivity().getMenuInflater().inflate(R.menu.bday_import_am,
					menu);
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Title is the pluralised count of selected rows, for example "3" with the plural form
			// chosen for 3.
			List<Integer> selectedItems = listAdapter.getSelectedItems();
			mode.setTitle(getResources().getQuantityString(R.plurals.x_bdays,
					selectedItems.size(), "" + selectedItems.size()));
			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			boolean result;
			switch (item.getItemId()) {
			case R.id.menu_bday_import:
				List<Integer> selectedItems = listAdapter.getSelectedItems();
				final List<Bzzz> bzzzList = new ArrayList<>();
				// Each selected position is looked up in contactItemList, which relies on the list
				// order matching the adapter.
				for (final int index : selectedItems) {
					Bzzz bday = BDayDetailsActivity
							.getDefaultBday(getActivity(),
									new DateUtils.TimeWrapper());
					String title = contactItemList.get(index).title;
					String dateBirth = contactItemList.get(index).dateBirth;
					String phone = contactItemList.get(index).phone;

					// Items with an empty name or date, or a date that fails to parse, are skipped
					// without notice; only the final empty-list case shows a toast.
					if (title != null && title.length() > 0 && dateBirth != null
							&& dateBirth.length() > 0) {
						DateUtils.TimeWrapper birthTimeWrapper = DateUtils.TimeWrapper
								.parserBirthday(dateBirth, getActivity());
						if (birthTimeWrapper != null) {
							bday.dateBirth = birthTimeWrapper.getCalendar();

							DateUtils.TimeWrapper todayMidnightTimeWrapper = new DateUtils.TimeWrapper();
							todayMidnightTimeWrapper.setHour(0);
							todayMidnightTimeWrapper.setMinute(0);

							// next birthday after today's midnight
							DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper(
									birthTimeWrapper);
							// Adds whole years to the birth date until it lies after today's
							// midnight; a birthday 30 years back whose day already passed this
							// year needs 31 additions and lands next year.
							while (!timeWrapper
									.isAfter(todayMidnightTimeWrapper)) {
								timeWrapper.plusYear(1);
							}

							bday.dateBzzz = timeWrapper.getCalendar();
							bday.dateCreated = new DateUtils.TimeWrapper()
									.getCalendar();
							bday.description = title;
							// With a number known, the reminder carries a dial action for it.
							if (phone != null) {
								bday.extraAction = Intent.ACTION_DIAL;
								bday.extraUri = "tel:" + phone;
							}
							bzzzList.add(bday);
						}
					}
				}

				// Nothing is sent to the service when no selected item produced a record.
				if (bzzzList.size() > 0) {
					LocalService.setBzzzList(getActivity(), new MessageBox(
							new Handler()) {
						@Override
						public void onReceiveMessage(int tagId,
								int resultCode, Bundle resultData) {
							// Only result code 2 gives the success toast, sets the preference,
							// tracks the event and closes the activity; any other code is ignored
							// here.
							if (resultCode == 2) {
								Toast.makeText(getActivity(),
										R.string.successfully_imported,
										Toast.LENGTH_SHORT).show();
								prefsWrapper.setFirstBzzzSet(true);
								// One tracking event is sent per imported record.
								for (int i = 0; i < bzzzList.size(); i++) {
									GaiUtils.trackEvent(
											getActivity(),
											"\u0414\u0435\u043d\u044c \u0440\u043e\u0436\u0434\u0435\u043d\u0438\u044f \u0438\u043c\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u043d \u0438\u0437 \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u043e\u0432");
								}
								getActivity().finish();
							}
						}
					}, -1, bzzzList, true, true);
				} else {
					Toast.makeText(getActivity(), R.string.not_detected,
							Toast.LENGTH_SHORT).show();
				}
				result = true;
				break;
			default:
				result = false;
				break;
			}
			return result;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clearing selections and dropping the reference lets the next selection start a fresh
			// action mode.
			listAdapter.clearSelections();
			actionMode = null;
		}
	}

	/**
	 * Holds one mobile number with its contact id while phone rows are matched to contacts.
	 */
	class PhoneItem {
		long contactId;
		String phone;
	}
}
