/*
 * Binds a toolbar screen with two buttons and passes each listener id on to SettingsViewModel2
 * through DateFormatUtils.postEvent. The toolbar goes to ToolbarBinding, and the two Buttons are
 * kept here. The constructor creates listeners with ids 1 and 2 and sets bit 2, and M attaches
 * them to leftButton and rightButton when it consumes that bit. Id 1 passes languageSelected and
 * id 2 passes contactSent, each together with kotlin.Unit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.cytatro.R;

import app.common.DateFormatUtils;
import app.settings.SettingsViewModel2;
import app.ui.callback.ClickHandler;
import app.ui.callback.ClickListener;

public final class ToolbarButtonsBinding extends ToolbarBinding implements ClickHandler {
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    // non-zero while bindings are pending
    public long dirtyFlags = -1L;
    static {
        // Only the toolbar, slot 3, is keyed by id; the RelativeLayout and the two Buttons in
        // slots 0 to 2 are not. The 4 passed to P is one past slot 3.
        viewIndexMap.put(R.id.toolbar, 3);
    }
    public ToolbarButtonsBinding(View view) {
        this(view, androidx.databinding.e_2.P(view, 4, viewIndexMap));
    }

    private ToolbarButtonsBinding(View view, Object[] objArr) {
        super(view, (Toolbar) objArr[3]);
        ((RelativeLayout) objArr[0]).setTag(null);
        // leftButton and rightButton are final and assigned right after super, so they exist
        // before M sets listeners on them.
        Button button = (Button) objArr[1];
        this.leftButton = button;
        button.setTag(null);
        Button button2 = (Button) objArr[2];
        this.rightButton = button2;
        button2.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.leftClickListener = new ClickListener(this, 1);
        this.rightClickListener = new ClickListener(this, 2);
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        Q();
    }

    @Override
    public final void M() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((j & 2) != 0) {
            this.leftButton.setOnClickListener(this.leftClickListener);
            this.rightButton.setOnClickListener(this.rightClickListener);
        }
    }
    public final Button leftButton;
    public final ClickListener leftClickListener;
    public final Button rightButton;
    public final ClickListener rightClickListener;
    @Override
    public final boolean N() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }
    @Override
    public final void onObservableChanged(int i) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 1:
                SettingsViewModel2 settingsViewModel = this.viewModel;
                // Both cases return whether or not a view model is set; with null, no event is
                // posted.
                if (settingsViewModel != null) {
                    DateFormatUtils.postEvent(unit, settingsViewModel.languageSelected);
                }
                return;
            case 2:
                SettingsViewModel2 settingsViewModel2 = this.viewModel;
                if (settingsViewModel2 != null) {
                    DateFormatUtils.postEvent(unit, settingsViewModel2.contactSent);
                }
                return;
            default:
                return;
        }
    }
}
