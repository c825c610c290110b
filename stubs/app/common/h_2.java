// Stand-in for appcompat's item click listener of an alert dialog's multi-choice list under a
// shrunk name: keeps params' checked items in step and tells params' listener.
package app.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class h_2 implements AdapterView.OnItemClickListener {
    private final i_2 params;
    private final ListView listView;
    private final AlertControllerParts controller;

    public h_2(i_2 params, ListView listView, AlertControllerParts controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean checked = listView.isItemChecked(position);
        if (params.s != null) {
            params.s[position] = checked;
        }
        params.w.onClick(controller.a, position, checked);
    }
}
