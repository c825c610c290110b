package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.settings.SettingsViewModel2;

/**
 * Holds the toolbar of a toolbar-with-buttons screen for a subclass binding. viewModel is the
 * only mutable field, and the subclass reads it at click time.
 */
public abstract class ToolbarBinding extends androidx.databinding.e_2 {

    public final Toolbar toolbar;

    public SettingsViewModel2 viewModel;

    public ToolbarBinding(View root, Toolbar toolbar) {
        super(0, root, null);
        this.toolbar = toolbar;
    }
}
