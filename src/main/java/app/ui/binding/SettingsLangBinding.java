/*
 * Finds the toolbar and language list through a two-entry slot map, stores them in final fields
 * and registers itself on the root view. The first rebind pass just resets the dirty flags, after
 * which N reports no pending work.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatro.R;

/**
 * Binds activity_settings_lang: the toolbar and the language list. The layout has no
 * expressions, so a rebind only clears the dirty flags.
 */
public class SettingsLangBinding extends androidx.databinding.e_2 {
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.toolbar, 1);
        VIEWS_WITH_IDS.put(R.id.recyclerView1, 2);
    }

    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public long mDirtyFlags = -1L;

    public SettingsLangBinding(View root) {
        this(root, androidx.databinding.e_2.P(root, 3, VIEWS_WITH_IDS));
    }

    private SettingsLangBinding(View root, Object[] bindings) {
        super(0, root, null);
        this.toolbar = (Toolbar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        // The plain tag is cleared, while the keyed tag set next keeps this binding reachable from
        // the root view.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Any non-zero value makes N report pending work, and M ignores which bit is set.
            mDirtyFlags = 1L;
        }
        Q();
    }

    @Override
    public final void M() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean N() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
}
