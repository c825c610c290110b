package app.settings;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.pridator.PridaTorAdapter;
import app.settings2.Event;

/**
 * The whole item view is clickable. A click posts the holder position to the adapter's items
 * stream.
 */
public final class ItemClickViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final PridaTorAdapter adapter;

    public ItemClickViewHolder(PridaTorAdapter adapter2, View view) {
        super(view);
        this.adapter = adapter2;
        // Registered once per holder, so the listener lives as long as its view.
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Holder position, falling back to the second field while the first is unset (-1).
        int position = E;
        if (position == -1) {
            position = A;
        }
        // The fallback position is posted as is, with no further check.
        PridaTorAdapter pridaTorAdapter = this.adapter;
        ((MutableLiveData) pridaTorAdapter.items).j(new Event(Integer.valueOf(position)));
    }
}
