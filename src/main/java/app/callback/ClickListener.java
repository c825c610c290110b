package app.callback;

import android.view.View;

/**
 * A view click listener that hands the click to its handler with the source id it was built with.
 */
public final class ClickListener implements View.OnClickListener {
    public final ClickHandler handler;
    public final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClickCallback(sourceId);
    }
}
