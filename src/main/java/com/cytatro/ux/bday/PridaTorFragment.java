package com.cytatro.ux.bday;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.cytatro.R;
import com.cytatro.io.model.Bzzz;
import com.cytatro.provider.BzzzContract;
import com.cytatro.service.LocalService;
import com.cytatro.service.MessageBox;
import com.cytatro.sync.SyncAdapter;
import com.cytatro.ui.OnItemClickListener;
import com.cytatro.utils.DateUtils;
import com.cytatro.utils.GaiUtils;
import com.cytatro.utils.Prefs;
import com.cytatro.ux.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists contacts that have a birthday event and flags those whose name already matches a stored
 * birthday. The remaining contacts can be multi-selected and imported as yearly reminders.
 */
public class PridaTorFragment extends BaseFragment
		implements LoaderManager.LoaderCallbacks<Cursor>, OnItemClickListener {

    private static final int LOADER_CONTACTS = 1;
    private static final int LOADER_BDAY = 2;
    private static final String TAG = PridaTorFragment.class.getSimpleName();

    private List<ContactItem> contactItemList;

    private RecyclerView listView;
    private TextView textViewHint;
    private ContactsAdapter listAdapter;
    private Prefs.PrefsWrapper prefsWrapper;
    private ActionMode actionMode;

	/**
	 * A public no-argument constructor lets the framework recreate the fragment. The list is
	 * created here so the loader callbacks can always clear and refill it.
	 */
	public PridaTorFragment() {
        this.contactItemList = new ArrayList<ContactItem>();
    }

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

        //Show menu
        setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
		View root = inflater.inflate(R.layout.fragment_bday_import, container, false);

        listView = (RecyclerView) root.findViewById(android.R.id.list);
        textViewHint = (TextView) root.findViewById(R.id.hint);

        listView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Only the contacts loader starts here. The birthday loader is chained from its result, so
        // the imported flags are set before the adapter exists. restartLoader reruns the query
        // each time the view is created.
        getLoaderManager().restartLoader(LOADER_CONTACTS, Bundle.EMPTY, this);

        return root;
	}

    @Override
    public void onPause() {
        super.onPause();

        // Finishing the action mode on pause also drops the current selection.
        closeActionModes();
    }

    public void closeActionModes() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    private void toggleActionMode() {
        // The mode starts on the first selection. Later calls invalidate it, which reruns
        // onPrepareActionMode and refreshes the count title. At zero selections the mode is
        // finished, and onDestroyActionMode then clears the selection and the field.
        boolean hasCheckedElement = listAdapter.getSelectedItemCount() > 0 ? true : false;
        if (hasCheckedElement) {
            if (actionMode == null) {
                actionMode = ((ActionBarActivity) getActivity()).startSupportActionMode(new MainActionMode());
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
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        CursorLoader cursorLoader = null;
        switch (i) {
            case LOADER_CONTACTS:
                final String[] PROJECTION = new String[] {
                        ContactsContract.Data._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Data.CONTACT_ID,
                        ContactsContract.CommonDataKinds.Event.START_DATE};

                // The MIME type is bound as an argument and the birthday type constant is inlined.
                // Together they exclude other event kinds and other data rows.
                final String SELECTION =
                        ContactsContract.Data.MIMETYPE + "= ? AND "
                                + ContactsContract.CommonDataKinds.Event.TYPE
                                + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY;
                String[] selectionArgs = new String[] {ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE};
                cursorLoader = new CursorLoader(getActivity(), ContactsContract.Data.CONTENT_URI, PROJECTION, SELECTION,
                        selectionArgs, null);
                break;
            // Stored birthdays are the rows with date_birth set. Only their desc column is read.
            case LOADER_BDAY:
                cursorLoader = new CursorLoader(getActivity(), BzzzContract.Bzzz_.URI_CONTENT, null,
                        "date_birth is not null", null, null);
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + i);
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        switch (cursorLoader.getId()) {
            case LOADER_CONTACTS:
                // With no contacts, the hint replaces the list and the second loader never runs,
                // so no adapter is set.
                if (cursor == null || cursor.getCount() <= 0) {
                    textViewHint.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                } else {
                    // The list is cleared first because each load delivers the whole cursor again,
                    // and the rows would otherwise be duplicated.
                    contactItemList.clear();
                    while (cursor.moveToNext()) {
                        ContactItem contactItem = new ContactItem();
                        contactItem.title =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                        String dateString = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                        // If the date cannot be parsed, the subtitle falls back to the raw string
                        // with a not-detected marker. dateBirth always keeps the raw string, so
                        // the import step parses it again.
                        DateUtils.TimeWrapper timeWrapper = DateUtils.TimeWrapper.parserBirthday(dateString, getActivity());
                        if (timeWrapper != null) {
                            contactItem.subtitle = timeWrapper.formatBirthday(getActivity());
                        } else {
                            contactItem.subtitle = dateString + " - " + getString(R.string.not_detected).toUpperCase();
                        }
                        contactItem.dateBirth = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Event.START_DATE));
                        contactItem.isImported = false;
                        contactItemList.add(contactItem);
                    }
                    textViewHint.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    getLoaderManager().restartLoader(LOADER_BDAY, Bundle.EMPTY, this);
                }
                break;
            case LOADER_BDAY:
                int columnIndex;
                // Matching is by exact display name against the desc column. Every contact with
                // that name is flagged, and a stored entry spelled differently flags none.
                while (cursor != null && cursor.moveToNext()) {
                    columnIndex = cursor.getColumnIndex("desc");
                    String name = cursor.getString(columnIndex);
                    for (ContactItem contactItem : contactItemList) {
                        if (contactItem.title != null && contactItem.title.equals(name)) {
                            contactItem.isImported = true;
                        }
                    }
                }
                // The adapter is built only here, after both loaders have finished, so listAdapter
                // is null until then. It wraps the same list object, so it sees the flags set just
                // above.
                listAdapter = new ContactsAdapter(getActivity(), contactItemList);
                listAdapter.setOnItemClickListener(this);
                listView.setAdapter(listAdapter);
                break;
            default:
                throw new UnsupportedOperationException("no such loader with id=" + cursorLoader.getId());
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
            default:
                throw new UnsupportedOperationException("no such loader with id=" + cursorLoader.getId());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Imported rows never enter the selection. Clicking one only shows a notice.
        if (contactItemList.get(position).isImported == false) {
            listAdapter.toggleSelection(position);
            toggleActionMode();
        } else {
            Toast.makeText(getActivity(), R.string.already_imported, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bday_import, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_bday_import_select_all:
                if (listAdapter == null) {
                    break;
                }
                listAdapter.selectAll();
                toggleActionMode();
                // selectAll skips imported rows. When every contact is already imported, the count
                // stays zero and toggleActionMode has opened no mode.
                if (listAdapter.getSelectedItems().size() == 0){
                    Toast.makeText(getActivity(), R.string.nothing_to_select,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactVH> {

        private List<ContactItem> contactItems;
        private OnItemClickListener onItemClickListener;
        private Context context;
        private SparseBooleanArray selectedItems;

        public ContactsAdapter(Context context, List<ContactItem> contactItems) {
            selectedItems = new SparseBooleanArray();
            this.contactItems = contactItems;
            this.context = context;
        }

        /**
         * Called when RecyclerView needs a new {@link ViewHolder} of the
         * given type to represent an item.
         *
         * <p>This new ViewHolder should be constructed with a new View that
         * can represent the items of the given type. You can either create a
         * new View manually or inflate it from an XML layout file.
         *
         * <p>The new ViewHolder will be used to display items of the adapter using
         * {@link #onBindViewHolder(ViewHolder, int)}. Since it will be re-used to display
         * different
         * items in the data set, it is a good idea to cache references to sub views of
         * the View to avoid unnecessary {@link View#findViewById(int)} calls.
         *
         * @param viewGroup The ViewGroup into which the new View will be added after it is bound to
         *                  an
         *                  adapter position.
         * @param i         The view type of the new View.
         * @return A new ViewHolder that holds a View of the given view type.
         * @see #getItemViewType(int)
         * @see #onBindViewHolder(ViewHolder, int)
         */
        @Override
        public ContactVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            final View itemView = LayoutInflater.from(context)
                    .inflate(i, viewGroup, false);
            return new ContactVH(itemView);
        }

        /**
         * Returns the total number of items in the data set hold by the adapter.
         *
         * @return The total number of items in this adapter.
         */
        @Override
        public int getItemCount() {
            return contactItems.size();
        }

        /**
         * Called by RecyclerView to display the data at the specified position. This method
         * should
         * update the contents of the {@link ViewHolder#itemView} to reflect the item at
         * the given
         * position.
         *
         * <p>Note that unlike {@link ListView}, RecyclerView will not call this method
         * again if the position of the item changes in the data set unless the item itself
         * is
         * invalidated or the new position cannot be determined. For this reason, you should only
         * use the <code>position</code> parameter while acquiring the related data item
         * inside
         * this method and should not keep a copy of it. If you need the position of an item
         * later
         * on (e.g. in a click listener), use {@link ViewHolder#getPosition()} which will
         * have
         * the updated adapter position.
         * <p/>
         * Override {@link #onBindViewHolder(ViewHolder, int, List)} instead if Adapter can
         * handle efficient partial bind.
         *
         * @param contactVH The ViewHolder which should be updated to represent the contents of the
         *             item at the given position in the data set.
         * @param i           The position of the item within the adapter's data set.
         */
        @Override
        public void onBindViewHolder(ContactVH contactVH, int i) {
            ContactItem contactItem = contactItems.get(i);
            contactVH.getTitleText().setText(contactItem.title);
            contactVH.getSubtitleText().setText(contactItem.subtitle);
            // The checkbox state is bound only for rows that can be selected.
            if (contactItem.isImported == false) {
                contactVH.getCheckBox().setChecked(selectedItems.get(i, false));
            }
        }

        /**
         * Return the view type of the item at <code>position</code> for the purposes
         * of view recycling.
         * <p/>
         * <p>The default implementation of this method returns 0, making the assumption of
         * a single view type for the adapter. Unlike ListView adapters, types need not
         * be contiguous. Consider using id resources to uniquely identify item view types.
         *
         * @param position position to query
         * @return integer value identifying the type of the view needed to represent the item at
         * <code>position</code>. Type codes need not be contiguous.
         */
        @Override
        public int getItemViewType(int position) {
            ContactItem contactItem = contactItems.get(position);
            // The view type is itself a layout id, and onCreateViewHolder inflates it directly.
            // Imported rows get the disabled layout.
            return contactItem.isImported ? R.layout.list_bday_import_disabled : R.layout.list_bday_import;
        }

        /**
         * Selection is keyed by adapter position, so it stays valid only while contactItems keeps
         * its order. Imported positions are never added.
         */
        public void toggleSelection(int pos) {
            if (selectedItems.get(pos, false)) {
                selectedItems.delete(pos);
            } else {
                if (contactItems.get(pos).isImported == false) {
                    selectedItems.put(pos, true);
                }
            }
            notifyItemChanged(pos);
        }

        public void clearSelections() {
            selectedItems.clear();
            notifyDataSetChanged();
        }

        public void selectAll() {
            for (int i = 0; i < getItemCount(); i++) {
                if (contactItems.get(i).isImported == false) {
                    selectedItems.put(i, true);
                }
                notifyItemChanged(i);
            }
        }

        public int getSelectedItemCount() {
            return selectedItems.size();
        }

        /**
         * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order.
         */
        public List<Integer> getSelectedItems() {
            List<Integer> items =
                    new ArrayList<Integer>(selectedItems.size());
            for (int i = 0; i < selectedItems.size(); i++) {
                items.add(selectedItems.keyAt(i));
            }
            return items;
        }

        class ContactVH extends RecyclerView.ViewHolder implements View.OnClickListener {

            private CheckBox checkBox;
            private TextView titleText;
            private TextView subtitleText;

            public ContactVH(View itemView) {
                super(itemView);
                checkBox = (CheckBox) itemView.findViewById(R.id.check1);
                titleText = (TextView) itemView.findViewById(R.id.text1);
                subtitleText = (TextView) itemView.findViewById(R.id.text2);

                itemView.setClickable(true);
                itemView.setOnClickListener(this);
            }

            public CheckBox getCheckBox() {
                return checkBox;
            }

            public TextView getTitleText() {
                return titleText;
            }

            public TextView getSubtitleText() {
                return subtitleText;
            }

            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // getPosition is read at click time, so the index reflects the holder's
                    // current position rather than the one it was bound at.
                    onItemClickListener.onItemClick(view, getPosition());
                }
            }
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * Row model: title is the contact display name, dateBirth is the raw contact date string, and
     * subtitle is the text shown under the name.
     */
    class ContactItem {
        String title;
        boolean isImported;
        String subtitle;
        String dateBirth;
    }

    private class MainActionMode implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            getActivity().getMenuInflater().inflate(R.menu.bday_import_am, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            List<Integer> selectItems =
                    listAdapter.getSelectedItems();
            actionMode.setTitle(getResources().getQuantityString(
                    R.plurals.x_bdays,
                    selectItems.size(), ""
                    + selectItems.size()));
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
            boolean result = false;
            switch (menuItem.getItemId()) {
                case R.id.menu_bday_import:
                    List<Integer> selectItems =
                            listAdapter.getSelectedItems();
                    final List<Bzzz> bzzzList = new ArrayList<Bzzz>();
                    for (Integer item : selectItems) {
                        // Each entry starts from today's defaults: new status, yearly repeat,
                        // colour and reminder interval. It then takes the contact's birth date,
                        // next occurrence, creation time and name.
                        final Bzzz bday = BDayDetailsActivity.getDefaultBday(getActivity(), new DateUtils.TimeWrapper());
                        String name = contactItemList.get(item).title;
                        String dateBirth = contactItemList.get(item).dateBirth;
                        // Contacts with an empty name or date, or with a date that fails to parse,
                        // are skipped without notice.
                        if ((name == null || name.length() <= 0) ||
                                (dateBirth == null || dateBirth.length() <= 0)) {
                            continue;
                        }
                        DateUtils.TimeWrapper birthTimeWrapper = DateUtils.TimeWrapper.parserBirthday(dateBirth, getActivity());
                        if (birthTimeWrapper == null) {
                            continue;
                        }
                        bday.dateBirth = birthTimeWrapper.getCalendar();

                        DateUtils.TimeWrapper todayMidnightTimeWrapper = new DateUtils.TimeWrapper();
                        todayMidnightTimeWrapper.setHour(0);
                        todayMidnightTimeWrapper.setMinute(0);

                        // Move to the next birthday after today
                        DateUtils.TimeWrapper timeWrapper = new DateUtils.TimeWrapper(birthTimeWrapper);
                        // Whole years are added until the date lies after today's midnight. For
                        // someone born in year Y, checked in year Y+30 before the anniversary,
                        // that takes 30 steps.
                        while (timeWrapper.isAfter(todayMidnightTimeWrapper) == false) {
                            timeWrapper.plusYear(1);
                        }
                        bday.dateBzzz = timeWrapper.getCalendar();
                        bday.dateCreated = new DateUtils.TimeWrapper().getCalendar();
                        bday.description = name;
                        bzzzList.add(bday);
                    }

                    // If no entry survived the checks, only the not-detected toast is shown and
                    // the action mode stays open.
                    if (bzzzList.size() > 0) {
                        LocalService.Companion.applyBzzzList(getActivity(), new MessageBox(new Handler()) {
                            @Override
                            public void onReceiveMessage(int tag_id, int resultCode, Bundle resultData) {
                                // Only result code 2 shows the success toast, logs one analytics
                                // event per imported entry, requests a sync and closes the screen.
                                // Any other code leaves the screen as it is.
                                if (resultCode == 2) {
                                    Toast.makeText(getActivity(), R.string.successfully_imported,
                                            Toast.LENGTH_SHORT).show();
                                    for (int i = 0; i < bzzzList.size(); i++) {
                                        GaiUtils.trackEvent(getActivity(),
                                                "День рождения импортирован из контактов");
                                    }
                                    SyncAdapter.requestSync(getActivity(), false, false);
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
            }
            return result;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            // Clearing here also resets the field, so the next selection starts a new mode instead
            // of reusing a finished one.
            listAdapter.clearSelections();
            PridaTorFragment.this.actionMode = null;
        }
    }
}
