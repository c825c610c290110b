package app.settings;

import android.view.View;

import androidx.lifecycle.e0_2;
import androidx.recyclerview.widget.m1_2;

import app.pridator.PridaTorAdapter;
import app.settings2.Event;

/**
 * The whole item view is clickable. A click posts the holder position to the adapter's items
 * stream.
 */
public final class ItemClickViewHolder extends m1_2 implements View.OnClickListener {
    public final PridaTorAdapter adapter;

    public ItemClickViewHolder(PridaTorAdapter adapter2, View view) {
        super(view);
        this.adapter = adapter2;
        // Registered once per holder, so the listener lives as long as its view.
        view.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Holder layout position: the pre-layout position while one is set, else the position.
        int position = getLayoutPosition();
        // The fallback position is posted as is, with no further check.
        PridaTorAdapter pridaTorAdapter = this.adapter;
        ((e0_2) pridaTorAdapter.items).j(new Event(Integer.valueOf(position)));
    }
}
