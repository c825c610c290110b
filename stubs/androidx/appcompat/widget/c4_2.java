// Stands in for a class that the shrinker merged from several others under the name
// androidx.appcompat.widget.c4_2, each keeping its state in the fields a..g: built from a
// context and kind 1 it is ShareCompat.IntentBuilder (a = context, b = the intent, c = chooser
// title, d/e/f_3 = to/cc/bcc addresses, g = streams; j = combineArrayExtra); built from seven
// values it only holds them in a..g for its users.
package androidx.appcompat.widget;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.ShareCompat;

import java.util.ArrayList;

public final class c4_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f_3;
    public Object g;

    public c4_2(Context context, int kind) {
        if (kind != 1) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        this.a = context;
        this.b = new ShareCompat.IntentBuilder(context).getIntent();
    }

    public c4_2(Object a, Object b, Object c, Object d, Object e, Object f, Object g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f_3 = f;
        this.g = g;
    }

    /** Puts the addresses in front of those the intent holds under the extra already. */
    public final void j(String extra, ArrayList<String> add) {
        Intent intent = (Intent) b;
        String[] current = intent.getStringArrayExtra(extra);
        int currentLength = current != null ? current.length : 0;
        String[] all = new String[currentLength + add.size()];
        add.toArray(all);
        if (current != null) {
            System.arraycopy(current, 0, all, add.size(), currentLength);
        }
        intent.putExtra(extra, all);
    }
}
