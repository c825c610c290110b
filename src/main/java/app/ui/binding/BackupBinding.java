package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

/**
 * Binds activity_backup: the backup button (tag binding_1) and the restore button (tag binding_2).
 * The layout has no expressions, so a rebind only clears the dirty flags.
 */
public class BackupBinding extends androidx.databinding.e_2 {
    public static final SparseIntArray VIEWS_WITH_IDS = null;

    public final Button backupButton;
    public final Button restoreButton;
    public long mDirtyFlags = -1L;

    public BackupBinding(View root) {
        this(root, androidx.databinding.e_2.P(root, 3, VIEWS_WITH_IDS));
    }

    private BackupBinding(View root, Object[] bindings) {
        super(0, root, null);
        this.backupButton = (Button) bindings[1];
        this.restoreButton = (Button) bindings[2];
        root.setTag(null);
        root.setTag(com.cytatro.R.id.dataBinding, this);
        synchronized (this) {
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
