package app.pridator;

import android.view.View;

import androidx.recyclerview.widget.m1_2;

import app.settings2.Event;

/**
 * The one row of the contacts header. A tap on it posts its position to the adapter's item events.
 */
public final class HeaderViewHolder extends m1_2 implements View.OnClickListener {
    public final ContactsHeaderAdapter adapter;

    public HeaderViewHolder(ContactsHeaderAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        adapter.getItemEvents().setValue(new Event<>(Integer.valueOf(d())));
    }
}
