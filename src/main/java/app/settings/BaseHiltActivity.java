/*
 * Gives each settings screen its dependency-injection setup. The activity lazily creates one
 * ActivityComponentManager, asks it for the generated component, and copies bindings from that
 * component into the concrete screen. The constructor registers a context listener, onCreate then
 * links the saved-state holder, and onDestroy clears it. The variant number picks the concrete
 * screen. Most switches on it run identical code in every branch; only setupInjection, which tags
 * the listener differently, and injectActivity, which casts to a different screen and injector,
 * change behaviour. componentManager, lock, componentHolder and injected are the per-instance
 * state these steps share.
 */
package app.settings;

import android.os.Bundle;

import app.common.ContextListener;
import app.di.AppComponentImpl;
import com.cytatro.utils.billing.BillingClientLifecycle;
import com.cytatro.ux.settings.SettingsAboutActivity;
import com.cytatro.ux.settings.SettingsActivity;
import com.cytatro.ux.settings.SettingsBdayActivity;
import com.cytatro.ux.settings.SettingsExtendedActivity;
import com.cytatro.ux.settings.SettingsPermNotifyActivity;
import com.cytatro.ux.settings.SettingsRepeatActivity;
import com.cytatro.ux.settings.SettingsSoundActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.hilt.ComponentManagerHolder;
import app.mapping.ReminderMapper;

/**
 * Each subclass passes its own variant. injectActivity casts this to the screen class that matches
 * that variant, so a subclass built with a mismatched variant fails with ClassCastException when
 * injection runs.
 */
public abstract class BaseHiltActivity extends SettingsBaseActivity implements ComponentManagerHolder {
    /**
     * Written only inside the locked checks of the lazy getters, so each activity keeps the first
     * manager built. volatile lets a thread that sees it non-null outside the lock also see the
     * fully built manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Monitor that guards the first creation of componentManager. Because it is final, every
     * constructor branch, default included, must assign it.
     */
    public final Object lock;
    /**
     * Set by attachComponentContext only when the application implements ComponentManagerHolder.
     * Otherwise it stays null, which is why onDestroy checks it before clearing.
     */
    public SavedStateHandleHolder componentHolder;
    /**
     * Once true, later calls to injectActivity skip their branch, so a screen's fields are
     * assigned at most once per instance.
     */
    public boolean injected;
    /**
     * Fixed for the instance. As the casts in injectActivity show, 0 is SettingsAboutActivity, 1
     * SettingsActivity, 2 SettingsBdayActivity, 3 SettingsExtendedActivity, 4
     * SettingsPermNotifyActivity, 5 SettingsRepeatActivity, and any other value
     * SettingsSoundActivity.
     */
    public final int variant;

    public BaseHiltActivity(int variant) {
        this.variant = variant;
        // variant is assigned above this switch because setupInjection switches on it too. Every
        // branch runs the same three steps, with setupInjection last, after lock and injected are
        // set.
        switch (variant) {
            case 0:
                this.lock = new Object();
                this.injected = false;
                setupInjection();
                break;
            case 1:
                this.lock = new Object();
                this.injected = false;
                setupInjection();
                break;
            case 2:
                this.lock = new Object();
                this.injected = false;
                setupInjection();
                break;
            case 3:
                this.lock = new Object();
                this.injected = false;
                setupInjection();
                break;
            case 4:
                this.lock = new Object();
                this.injected = false;
                setupInjection();
                break;
            case 5:
                this.lock = new Object();
                this.injected = false;
                setupInjection();
                break;
            default:
                this.lock = new Object();
                this.injected = false;
                setupInjection();
                break;
        }
    }

    /**
     * Same double-checked creation as the inline branches of getComponentManager; used for the
     * default variant.
     */
    private final ActivityComponentManager lazyComponentManagerC() {
        // The outer check skips the lock once the manager exists. The inner check, made while
        // holding the lock, stops two threads that both saw null from each building a manager.
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Same double-checked creation; used for variant 4.
     */
    private final ActivityComponentManager lazyComponentManagerA() {
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Same double-checked creation; used for variant 5.
     */
    private final ActivityComponentManager lazyComponentManagerB() {
        if (this.componentManager == null) {
            Object obj = this.lock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Builds a fresh manager bound to this activity, and every branch is identical. In this class
     * it is called only inside the locked null checks, so repeated lookups reuse the first result.
     */
    public final ActivityComponentManager createComponentManager() {
        switch (variant) {
            case 0:
                return new ActivityComponentManager(this);
            case 1:
                return new ActivityComponentManager(this);
            case 2:
                return new ActivityComponentManager(this);
            case 3:
                return new ActivityComponentManager(this);
            case 4:
                return new ActivityComponentManager(this);
            case 5:
                return new ActivityComponentManager(this);
            default:
                return new ActivityComponentManager(this);
        }
    }

    /**
     * Runs from onCreate after super.onCreate. When the application implements
     * ComponentManagerHolder, it fetches the saved-state holder from this activity's manager,
     * creating the manager first if needed. A holder that reports itself invalid receives the
     * activity's default view-model creation extras. With any other application class, nothing is
     * stored.
     */
    public final void attachComponentContext() {
        switch (variant) {
            case 0:
                // The instanceof guard keeps an application outside the component setup from
                // reaching getComponentManager. componentHolder then stays null.
                if ((getApplication() instanceof ComponentManagerHolder)) {
                    this.componentHolder = getComponentManager().getSavedStateHandleHolder();
                    // Only an invalid holder gets the extras; a holder that is already valid is
                    // left unchanged.
                    if (this.componentHolder.isInvalid()) {
                        this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
                        break;
                    }
                }
                break;
            case 1:
                if ((getApplication() instanceof ComponentManagerHolder)) {
                    this.componentHolder = getComponentManager().getSavedStateHandleHolder();
                    if (this.componentHolder.isInvalid()) {
                        this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
                        break;
                    }
                }
                break;
            case 2:
                if ((getApplication() instanceof ComponentManagerHolder)) {
                    this.componentHolder = getComponentManager().getSavedStateHandleHolder();
                    if (this.componentHolder.isInvalid()) {
                        this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
                        break;
                    }
                }
                break;
            case 3:
                if ((getApplication() instanceof ComponentManagerHolder)) {
                    this.componentHolder = getComponentManager().getSavedStateHandleHolder();
                    if (this.componentHolder.isInvalid()) {
                        this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
                        break;
                    }
                }
                break;
            case 4:
                if ((getApplication() instanceof ComponentManagerHolder)) {
                    this.componentHolder = getComponentManager().getSavedStateHandleHolder();
                    if (this.componentHolder.isInvalid()) {
                        this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
                        break;
                    }
                }
                break;
            case 5:
                if ((getApplication() instanceof ComponentManagerHolder)) {
                    this.componentHolder = getComponentManager().getSavedStateHandleHolder();
                    if (this.componentHolder.isInvalid()) {
                        this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
                        break;
                    }
                }
                break;
            default:
                if ((getApplication() instanceof ComponentManagerHolder)) {
                    this.componentHolder = getComponentManager().getSavedStateHandleHolder();
                    if (this.componentHolder.isInvalid()) {
                        this.componentHolder.setExtras(getDefaultViewModelCreationExtras());
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Copies bindings from the generated component into the concrete screen, guarded by injected.
     * Each branch casts generatedComponent() to the injector type for its screen and casts this to
     * that screen. Only variant 0 assigns a field: it sets
     * SettingsAboutActivity.billingClientLifecycle from the application component's provider. The
     * other branches only cast and call getClass on the injector, so their screens receive no
     * fields here.
     */
    public final void injectActivity() {
        switch (variant) {
            case 0:
                if (!this.injected) {
                    // The flag is set before the component lookup and casts, so if any of them
                    // throws, a later call will not run the branch again.
                    this.injected = true;
                    // Variant 0 also casts the injector to AppComponentImpl and reads
                    // applicationImpl's provider, so its generated component must be that class or
                    // the cast throws.
                    ActivatedInjector activatedInjector = (ActivatedInjector) generatedComponent();
                    ((SettingsAboutActivity) this).billingClientLifecycle = (BillingClientLifecycle) ((AppComponentImpl) activatedInjector).applicationImpl.billingClientLifecycleProvider.get();
                    break;
                }
                break;
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    SettingsInjector settingsInjector = (SettingsInjector) generatedComponent();
                    SettingsActivity activity = (SettingsActivity) this;
                    settingsInjector.getClass();
                    break;
                }
                break;
            case 2:
                if (!this.injected) {
                    this.injected = true;
                    SettingsBdayInjector settingsBdayInjector = (SettingsBdayInjector) generatedComponent();
                    SettingsBdayActivity activity = (SettingsBdayActivity) this;
                    settingsBdayInjector.getClass();
                    break;
                }
                break;
            case 3:
                if (!this.injected) {
                    this.injected = true;
                    SettingsExtendedInjector settingsExtendedInjector = (SettingsExtendedInjector) generatedComponent();
                    SettingsExtendedActivity activity = (SettingsExtendedActivity) this;
                    settingsExtendedInjector.getClass();
                    break;
                }
                break;
            case 4:
                if (!this.injected) {
                    this.injected = true;
                    PeriodicPickerListener ignoreBatteryInjector = (PeriodicPickerListener) generatedComponent();
                    SettingsPermNotifyActivity activity = (SettingsPermNotifyActivity) this;
                    ignoreBatteryInjector.getClass();
                    break;
                }
                break;
            case 5:
                if (!this.injected) {
                    this.injected = true;
                    SettingsRepeatInjector settingsRepeatInjector = (SettingsRepeatInjector) generatedComponent();
                    SettingsRepeatActivity activity = (SettingsRepeatActivity) this;
                    settingsRepeatInjector.getClass();
                    break;
                }
                break;
            default:
                if (!this.injected) {
                    this.injected = true;
                    TimeSpan timeSpan = (TimeSpan) generatedComponent();
                    SettingsSoundActivity activity = (SettingsSoundActivity) this;
                    timeSpan.getClass();
                    break;
                }
                break;
        }
    }

    /**
     * Delegates to the manager from getComponentManager, so the first call here also creates
     * componentManager if nothing has yet.
     */
    @Override
    public final Object generatedComponent() {
        switch (variant) {
            case 0:
                return getComponentManager().generatedComponent();
            case 1:
                return getComponentManager().generatedComponent();
            case 2:
                return getComponentManager().generatedComponent();
            case 3:
                return getComponentManager().generatedComponent();
            case 4:
                return getComponentManager().generatedComponent();
            case 5:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    /**
     * View models created through this activity use the factory returned by
     * ReminderMapper.withFactory, which receives this activity and the inherited default factory.
     */
    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (variant) {
            case 0:
                return ReminderMapper.withFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return ReminderMapper.withFactory(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return ReminderMapper.withFactory(this, super.getDefaultViewModelProviderFactory());
            case 3:
                return ReminderMapper.withFactory(this, super.getDefaultViewModelProviderFactory());
            case 4:
                return ReminderMapper.withFactory(this, super.getDefaultViewModelProviderFactory());
            case 5:
                return ReminderMapper.withFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return ReminderMapper.withFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * super.onCreate runs before attachComponentContext, so the holder is fetched from a created
     * activity whose application and view-model creation extras are available.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (variant) {
            case 0:
                super.onCreate(savedInstanceState);
                attachComponentContext();
                break;
            case 1:
                super.onCreate(savedInstanceState);
                attachComponentContext();
                break;
            case 2:
                super.onCreate(savedInstanceState);
                attachComponentContext();
                break;
            case 3:
                super.onCreate(savedInstanceState);
                attachComponentContext();
                break;
            case 4:
                super.onCreate(savedInstanceState);
                attachComponentContext();
                break;
            case 5:
                super.onCreate(savedInstanceState);
                attachComponentContext();
                break;
            default:
                super.onCreate(savedInstanceState);
                attachComponentContext();
                break;
        }
    }

    /**
     * After the inherited teardown, clears the saved-state holder if attachComponentContext stored
     * one. The null check covers applications that do not implement ComponentManagerHolder, where
     * nothing was stored.
     */
    @Override
    public final void onDestroy() {
        switch (variant) {
            case 0:
                super.onDestroy();
                if (this.componentHolder != null) {
                    this.componentHolder.clear();
                }
                break;
            case 1:
                super.onDestroy();
                if (this.componentHolder != null) {
                    this.componentHolder.clear();
                }
                break;
            case 2:
                super.onDestroy();
                if (this.componentHolder != null) {
                    this.componentHolder.clear();
                }
                break;
            case 3:
                super.onDestroy();
                if (this.componentHolder != null) {
                    this.componentHolder.clear();
                }
                break;
            case 4:
                super.onDestroy();
                if (this.componentHolder != null) {
                    this.componentHolder.clear();
                }
                break;
            case 5:
                super.onDestroy();
                if (this.componentHolder != null) {
                    this.componentHolder.clear();
                }
                break;
            default:
                super.onDestroy();
                if (this.componentHolder != null) {
                    this.componentHolder.clear();
                }
                break;
        }
    }

    /**
     * Called from the constructor, so the listener is registered before the activity's context
     * becomes available. Each variant passes this activity and a distinct tag to ContextListener:
     * 13 to 18 for variants 0 to 5, and 20 for any other value.
     */
    public final void setupInjection() {
        switch (variant) {
            case 0:
                addOnContextAvailableListener(new ContextListener(this, 13));
                break;
            case 1:
                addOnContextAvailableListener(new ContextListener(this, 14));
                break;
            case 2:
                addOnContextAvailableListener(new ContextListener(this, 15));
                break;
            case 3:
                addOnContextAvailableListener(new ContextListener(this, 16));
                break;
            case 4:
                addOnContextAvailableListener(new ContextListener(this, 17));
                break;
            case 5:
                addOnContextAvailableListener(new ContextListener(this, 18));
                break;
            default:
                addOnContextAvailableListener(new ContextListener(this, 20));
                break;
        }
    }

    /**
     * Lazily creates and returns the activity's single manager. Variants 0 to 3 inline the
     * double-checked lock, while 4, 5 and the default call private helpers that do the same thing,
     * so every variant ends up with one manager per activity.
     */
    public final ActivityComponentManager getComponentManager() {
        switch (variant) {
            case 0:
                if (this.componentManager == null) {
                    Object obj = this.lock;
                    synchronized (obj) {
                        if (this.componentManager == null) {
                            this.componentManager = createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 1:
                if (this.componentManager == null) {
                    Object obj = this.lock;
                    synchronized (obj) {
                        if (this.componentManager == null) {
                            this.componentManager = createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 2:
                if (this.componentManager == null) {
                    Object obj = this.lock;
                    synchronized (obj) {
                        if (this.componentManager == null) {
                            this.componentManager = createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 3:
                if (this.componentManager == null) {
                    Object obj = this.lock;
                    synchronized (obj) {
                        if (this.componentManager == null) {
                            this.componentManager = createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 4:
                return lazyComponentManagerA();
            case 5:
                return lazyComponentManagerB();
            default:
                return lazyComponentManagerC();
        }
    }

    /**
     * The default factory under its shrunk name, which the screens' view-model lazies ask for: the
     * Hilt factory, as getDefaultViewModelProviderFactory gives it.
     */
    @Override
    public androidx.lifecycle.d1_2 e() {
        // Passes this activity and the inherited e() result to ReminderMapper.wrapFactory.
        return ReminderMapper.wrapFactory(this, super.e());
    }
}
