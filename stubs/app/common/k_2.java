// Stand-in for appcompat's AlertController.CheckedItemAdapter under a shrunk name: the items of a
// single-choice or plain list, with the position as a stable id.
package app.common;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class k_2 extends ArrayAdapter<CharSequence> {

    public k_2(Context context, int itemLayout, CharSequence[] items) {
        super(context, itemLayout, android.R.id.text1, items);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
