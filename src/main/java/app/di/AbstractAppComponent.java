package app.di;

import app.ui.ListFragmentInjector;
import app.ui.PageFragmentInjector;
import app.ui.SheetFragmentInjector;

import app.ui.dialogs.BDayDetailsDialogInjector;
import app.ui.dialogs.DialogInjector;
import app.ui.dialogs.TimeSpanDialogInjector;

import com.cytatro.ux.settings.ExtendedPreferencesFragmentInjector;

import components.FragmentComponentMarker;

import generated.GeneratedComponentMarker;

/**
 * Abstract parent of component implementations.
 */
public abstract class AbstractAppComponent implements PageFragmentInjector, SheetFragmentInjector,
        ListFragmentInjector, DialogInjector, BDayDetailsDialogInjector, TimeSpanDialogInjector,
        ExtendedPreferencesFragmentInjector, FragmentComponentMarker, GeneratedComponentMarker {
}
