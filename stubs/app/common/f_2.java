// Stand-in for appcompat's multi-choice list adapter of an alert dialog under a shrunk name: the
// items, with the rows that params mark checked shown checked.
package app.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public final class f_2 extends ArrayAdapter<CharSequence> {
    private final i_2 params;
    private final ListView listView;

    public f_2(i_2 params, Context context, int itemLayout, CharSequence[] items, ListView listView) {
        super(context, itemLayout, android.R.id.text1, items);
        this.params = params;
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        boolean[] checked = params.s;
        if (checked != null && checked[position]) {
            listView.setItemChecked(position, true);
        }
        return view;
    }
}
