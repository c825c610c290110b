/*
 * Keeps the More screen's sync and subscription views in final fields for a subclass binding. The
 * constructor only assigns each argument to the field of the same name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.ui.StateViewModel;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * The views of fragment_more that carry ids or are bound, plus a StateViewModel that stays null
 * until assigned.
 */
public abstract class SyncSettingsBindingBase extends androidx.databinding.e_2 {
    public final MaterialButton button;
    public final MaterialCardView card;
    public final LinearLayout enableSyncContainer;
    public final LinearLayout goProContainer;
    public final MaterialProgressBar progressSync;
    public final LinearLayout subsNoticeContainer;
    public final TextView textView;
    public final TextView textEmail;
    public final TextView textLastSync;

    /**
     * Nothing in this class assigns it, so a subclass or caller must set it before it is read.
     */
    public StateViewModel viewModel;

    /**
     * Three LinearLayouts and three TextViews share types, so a slip in their order still
     * compiles. Callers must keep this order.
     */
    public SyncSettingsBindingBase(View root, MaterialButton button, MaterialCardView card,
            LinearLayout enableSyncContainer, LinearLayout goProContainer,
            MaterialProgressBar progressSync, LinearLayout subsNoticeContainer, TextView textView,
            TextView textEmail, TextView textLastSync) {
        super(0, root, null);
        this.button = button;
        this.card = card;
        this.enableSyncContainer = enableSyncContainer;
        this.goProContainer = goProContainer;
        this.progressSync = progressSync;
        this.subsNoticeContainer = subsNoticeContainer;
        this.textView = textView;
        this.textEmail = textEmail;
        this.textLastSync = textLastSync;
    }
}
