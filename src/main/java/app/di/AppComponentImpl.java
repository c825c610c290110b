/*
 * Per-activity Hilt component that carries two parents: the application-wide component and the
 * retained ComponentHolder it was built under. createFactory puts together a 21-key map and a
 * DependencySet of those two parents. getHiltInternalFactoryFactory turns that result into Hilt's
 * view-model key set and a ViewModelComponentBuilderImpl. Fragment components built here are
 * ServiceComponentImpl instances that point back to this object, so a fragment's view models come
 * through this same factory. Nothing is cached: each call to createFactory or
 * getHiltInternalFactoryFactory builds a new map and a new factory.
 */
package app.di;

import app.ui.ActivatedInjector;
import app.ui.BDayDetailsInjector;
import app.ui.BZDetailsInjector;
import app.ui.CalendarDayInjector;
import app.ui.ClickCallback;
import app.ui.MainInjector;

import app.pridator.PridaTorInjector;
import app.pridator.BackupInjector;
import app.pridator.MainImportInjector;

import app.settings.AlarmNotWorkingInjector;
import app.settings.AppearanceInjector;
import app.settings.ContactUsInjector;
import app.settings.FontSizeInjector;
import app.settings.HelpUsTranslateInjector;
import app.settings.PeriodicPickerListener;
import app.settings.SettingsInjector;
import app.settings.SettingsSnoozeInjector;
import app.settings.SubDiscountInjector;
import app.settings.SubsNoticeInjector;
import app.settings.SubscriptionInjector;
import app.settings.SubscriptionSettingsInjector;
import app.settings.SwipeRightSetupInjector;
import app.settings.TimeSpan;

import app.auth.SendReminderPreviewInjector;
import app.auth.SyncAuthInjector;
import app.auth.SyncPreviewInjector;

import app.widget.BZReceiveInjector;
import app.widget.WidgetConfigureInjector;

import collect.Checks;

import collect.KeyMap;
import collect.KeyMapBuilder;

import com.google.android.gms.internal.measurement.j3_2;

import components.ActivityComponentMarker;


import deps.DependencySet;

import generated.GeneratedComponentMarker;

import inject.MapHolder;

/**
 * Component tied to the application and retained components; builds the class-key map.
 */
public final class AppComponentImpl implements ActivatedInjector, BDayDetailsInjector, BZDetailsInjector,
        CalendarDayInjector, ClickCallback, MainInjector, PridaTorInjector, BackupInjector, MainImportInjector,
        AlarmNotWorkingInjector, ContactUsInjector, HelpUsTranslateInjector, SettingsInjector,
        SubscriptionSettingsInjector, AppearanceInjector, FontSizeInjector, PeriodicPickerListener,
        SwipeRightSetupInjector, SettingsSnoozeInjector, TimeSpan, SubDiscountInjector, SubsNoticeInjector,
        SubscriptionInjector, SendReminderPreviewInjector, SyncAuthInjector, SyncPreviewInjector,
        BZReceiveInjector, WidgetConfigureInjector, app.settings.ActivatedInjector, app.ui.CompletedInjector,
        ActivityComponentMarker,
        dagger.hilt.android.internal.managers.h_2,
        GeneratedComponentMarker,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        app.settings.SettingsExtendedInjector, app.settings.SettingsBdayInjector, app.settings.SettingsRepeatInjector {
    /**
     * The application-wide component, passed on to every DependencySet and fragment component this
     * activity component creates.
     */
    public final ApplicationComponentImpl applicationImpl;
    public final AppComponentImpl self = this;
    /**
     * The retained component that built this object in ComponentHolder.activityComponentBuilder;
     * every activity component built by the same holder gets the same reference here.
     */
    public final ComponentHolder componentHolder;

    public AppComponentImpl(ApplicationComponentImpl applicationImpl,
                            ComponentHolder componentHolder) {
        this.applicationImpl = applicationImpl;
        this.componentHolder = componentHolder;
    }

    /**
     * Each value is the one Boolean.TRUE; only the keys differ. The map is wrapped in a MapHolder
     * and paired with a DependencySet of the two parent components, and
     * getHiltInternalFactoryFactory reads both back from the returned object.
     */
    public final j3_2 createFactory() {

        // The 21 checked here and given to the builder equals the number of put calls below.
        // getHiltInternalFactoryFactory turns the built map's size into that many view-model ids,
        // so adding or dropping a key changes which ids are announced.
        Checks.checkNonNegative(21, "expectedSize");
        KeyMapBuilder builder = new KeyMapBuilder(21);
        Boolean bool = Boolean.TRUE;
        builder.put("a5.p0", bool);
        builder.put("y4.g", bool);
        builder.put("a5.u0", bool);
        builder.put("d5.h", bool);
        builder.put("a5.g1", bool);
        builder.put("g5.g", bool);
        builder.put("d5.m", bool);
        builder.put("a5.c2", bool);
        builder.put("a5.k2", bool);
        builder.put("e5.h", bool);
        builder.put("e5.m", bool);
        builder.put("a5.z2", bool);
        builder.put("a5.k3", bool);
        builder.put("a5.r3", bool);
        builder.put("a5.n4", bool);
        builder.put("e5.e0", bool);
        builder.put("e5.s0", bool);
        builder.put("e5.v0", bool);
        builder.put("e5.o1", bool);
        builder.put("f5.i", bool);
        builder.put("g5.z", bool);
        KeyMap build = builder.build();
        MapHolder keyMapHolder = new MapHolder(build);
        return new j3_2(keyMapHolder, new DependencySet(applicationImpl, componentHolder));
    }

    /**
     * Hilt's view-model factory for this activity, made from what createFactory builds: its key
     * map names the 21 view models that the view-model component's providers build (the i-th key
     * is the view model of provider id i, which the project's classes carry under their own
     * names, ProviderHolder.VIEW_MODELS), and its DependencySet holds the parents that the
     * view-model component builder builds each ProviderHolder from. A view model not named there
     * is made by the activity's default factory.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Only the map's size is used, not its key strings: ids 0 to size-1 each become
        // ProviderHolder.viewModelName(id). With the 21 keys, that gives the names for ids 0
        // through 20. The LinkedHashSet keeps them in id order and collapses any duplicate names.
        j3_2 factory = createFactory();
        java.util.Map<?, ?> keyMap = ((MapHolder) factory.b).map;
        java.util.Set<String> viewModelKeys = new java.util.LinkedHashSet<>();
        for (int id = 0; id < keyMap.size(); id++) {
            viewModelKeys.add(ProviderHolder.viewModelName(id));
        }
        // Hilt gets a read-only view of the names. The DependencySet built in createFactory seeds
        // the view-model component builder, so each view-model component sees the same two parents
        // as this activity component.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                java.util.Collections.unmodifiableSet(viewModelKeys),
                new ViewModelComponentBuilderImpl((DependencySet) factory.c));
    }

    /** Builds each Hilt fragment's component: a ServiceComponentImpl under this activity's component. */
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // fragment() ignores the fragment it is given and returns this same builder. build
        // therefore depends only on the two components, and each call makes a new
        // ServiceComponentImpl whose activity component is this one.
        return new dagger.hilt.android.internal.builders.FragmentComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                return new ServiceComponentImpl(applicationImpl, AppComponentImpl.this);
            }
        };
    }
}
