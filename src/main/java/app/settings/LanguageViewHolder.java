/*
 * Makes each row's root view clickable and, on click, posts an Event carrying the row's layout
 * position to the adapter's language data, cast to MutableLiveData.
 */
package app.settings;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import app.settings2.Event;

public final class LanguageViewHolder extends androidx.recyclerview.widget.m1_2 implements View.OnClickListener {

	public final LanguageListAdapter adapter;

	public LanguageViewHolder(LanguageListAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		view.setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		ma.d_2.n(view, "view");
		((MutableLiveData) adapter.getLanguageData()).setValue(new Event(getLayoutPosition()));
	}
}
