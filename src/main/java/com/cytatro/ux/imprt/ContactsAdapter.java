/*
 * Backs a RecyclerView list of ContactItems with a checkbox per row and tracks checked rows by
 * list position in a SparseBooleanArray. Rows already imported use a separate disabled layout and
 * are never added to the selection by toggleSelection or selectAll. Selection keys are positions,
 * so they stay meaningful only while the list keeps its order. Row clicks are only forwarded, with
 * their position, to the external OnItemClickListener.
 */
package com.cytatro.ux.imprt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytatro.R;
import com.cytatro.ui.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactVH> {

    private List<ContactItem> contactItems;
    /**
     * Keys are adapter positions mapped to true; deselected positions are deleted rather than set
     * to false, so size equals the number selected.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private Context context;
    private OnItemClickListener onItemClickListener;


    public ContactsAdapter(Context context, List<ContactItem> contactItems) {
        this.contactItems = contactItems;
        this.context = context;
    }

    // The view type is the layout resource id (see getItemViewType)
    @Override
    public ContactsAdapter.ContactVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(viewType, viewGroup, false);
        return new ContactVH(itemView);
    }

    @Override
    public int getItemCount() {
        return contactItems.size();
    }

    @Override
    public void onBindViewHolder(ContactsAdapter.ContactVH contactVH, int i) {
        final ContactItem item = contactItems.get(i);
        contactVH.getTitleText().setText(item.title);
        contactVH.getSubtitleText().setText(item.subtitle);
        // Imported rows keep their checkbox as inflated. Other rows show whether their position is
        // in selectedItems, defaulting to unchecked.
        if (!item.isImported)
            contactVH.getCheckBox().setChecked(selectedItems.get(i, false));
    }

    @Override
    public int getItemViewType(int position) {
        return contactItems.get(position).isImported ? R.layout.list_bday_import_disabled : R.layout.list_bday_import;
    }

    /**
     * A selected position is removed even if it is imported, while an unselected imported position
     * is never added. For example, toggling a non-imported row 4 twice adds and then removes it.
     * Only that row is redrawn.
     */
    public void toggleSelection(int pos) {
        if (selectedItems.get(pos, false))
            selectedItems.delete(pos);
        else if (!contactItems.get(pos).isImported)
            selectedItems.put(pos, true);
        notifyItemChanged(pos);
    }

    /**
     * notifyDataSetChanged redraws every row, since any of them may have been checked.
     */
    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Adds every non-imported position and leaves existing selections in place. Every row is
     * redrawn, imported ones included.
     */
    public void selectAll() {
        for (int i = 0; i < getItemCount(); i++) {
            if (!contactItems.get(i).isImported)
                selectedItems.put(i, true);
            notifyItemChanged(i);
        }
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    /**
     * Positions come back in ascending order because SparseBooleanArray keeps its keys sorted;
     * toggling 5 and then 2 yields [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ContactVH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView titleText, subtitleText;
        private CheckBox checkBox;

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
        public void onClick(View v) {
            // Clicks are ignored until a listener is set; getPosition supplies the clicked row's
            // position.
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(v, getPosition());
        }
    }
}
