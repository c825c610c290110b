// Stand-in for android.content.DialogInterface.OnClickListener as the single-choice list
// listener of a dialog built by the preference library (a shrunk name).
package d1;

import android.content.DialogInterface;

public interface e_2 extends DialogInterface.OnClickListener {
}
