// Stand-in for appcompat's item click listener of an alert dialog's plain or single-choice list
// under a shrunk name: tells params' listener which item was clicked and, unless the list is
// single-choice, dismisses the dialog. The int is the shrunk code's unused marker.
package app.common;

import android.view.View;
import android.widget.AdapterView;

public final class g_2 implements AdapterView.OnItemClickListener {
    private final i_2 params;
    private final AlertControllerParts controller;

    public g_2(i_2 params, int unusedMarker, AlertControllerParts controller) {
        this.params = params;
        this.controller = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        params.q.onClick(controller.a, position);
        if (!params.u) {
            controller.a.dismiss();
        }
    }
}
