/*
 * Acts as one activity base for twenty-one screens, where the int variant given to the constructor
 * decides which screen the object is and which branch each switch takes. The constructor registers
 * this object with TextFormat under an id that depends on the variant. onCreate runs the
 * superclass first and then injectOnCreate, which takes a helper from the component manager, and
 * onDestroy clears that helper's a field again. componentManager keeps a single b_2 in a field,
 * built on first use under double-checked locking; generatedComponent reads from it, and
 * injectActivity casts its result to copy provider values into the screen's fields at most once.
 * The same object can also hide or show every floating action button in its window and ask list
 * fragments to scroll to today.
 */
package app.ui;

import android.os.Bundle;

import androidx.lifecycle.d1_2;

import app.auth.SendReminderPreviewInjector;
import app.auth.SyncAuthInjector;
import app.auth.SyncPreviewInjector;
import app.pridator.PridaTorInjector;
import app.pridator.BackupInjector;
import app.pridator.MainImportInjector;
import components.ComponentProvider;
import app.decor.BaseThemedActivity;
import app.di.AppComponentImpl;
import app.di.ApplicationComponentImpl;
import v9.JsonParser;
import app.api.HostInterceptor;
import app.reminders.DateTimeFacade;
import app.reminders.DayNameProvider;
import app.reminders.TimeFormatter;
import app.reminders.TimeParser;
import app.reminders.ItemStore;
import app.reminder.repository.ReminderScheduler;
import scheduling.ReminderCanceller;
import app.settings.AlarmNotWorkingInjector;
import app.settings.ContactUsInjector;
import app.settings.HelpUsTranslateInjector;
import app.settings.SettingsSnoozeInjector;
import app.settings.SubDiscountInjector;
import app.settings.SubsNoticeInjector;
import app.settings.SubscriptionInjector;
import app.mapping.ReminderMapper;
import app.widget.BZReceiveInjector;
import app.widget.WidgetConfigureInjector;
import com.cytatro.utils.billing.BillingClientLifecycle;
import com.cytatro.ux.ActivatedActivity;
import com.cytatro.ux.BDayDetailsActivity;
import com.cytatro.ux.BZDetailsActivity;
import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.CompletedActivity;
import com.cytatro.ux.MainActivity;
import com.cytatro.ux.imprt.PridaTorActivity;
import com.cytatro.ux.imprt.BackupActivity;
import com.cytatro.ux.imprt.MainImportActivity;
import com.cytatro.ux.settings.AlarmNotWorkingActivity;
import com.cytatro.ux.settings.ContactUsActivity;
import com.cytatro.ux.settings.HelpUsTranslateActivity;
import com.cytatro.ux.settings.SettingsSnoozeActivity;
import com.cytatro.ux.settings.SubDiscountActivity;
import com.cytatro.ux.settings.SubsNoticeActivity;
import com.cytatro.ux.settings.SubscriptionActivity;
import com.cytatro.ux.sync.SendReminderPreviewActivity;
import com.cytatro.ux.sync.SyncAuthActivity;
import com.cytatro.ux.sync.SyncPreviewActivity;
import com.cytatro.ux.widget.BZReceiveActivity;
import com.cytatro.ux.widget.WidgetConfigureActivity;

import dagger.hilt.android.internal.managers.b_2;
import dagger.hilt.android.internal.managers.i_2;

/**
 * Shared injection base for several activities; the variant passed to the
 * constructor selects which activity is being injected.
 */
public abstract class GeneratedActivityBase extends BaseThemedActivity implements ComponentProvider {
    /**
     * Selects the concrete activity this object is, and every switch in this class reads it. 0
     * Activated, 1 BDayDetails, 2 BZDetails, 3 CalendarDay, 4 Completed, 5 Main, 6 PridaTor, 7
     * Backup, 8 MainImport, 9 AlarmNotWorking, 10 ContactUs, 11 HelpUsTranslate, 12
     * SettingsSnooze, 13 SubDiscount, 14 SubsNotice, 15 Subscription, 16 SendReminderPreview, 17
     * SyncAuth, 18 SyncPreview, 19 BZReceive. Any other value takes the default branches and is
     * treated as WidgetConfigure.
     */
    public final int variant;
    /**
     * Written under componentManagerLock and read without it. Because the field is volatile, a
     * thread that sees a non-null reference also sees a fully constructed b_2, and the unlocked
     * first check in componentManager and its helpers depends on that.
     */
    public volatile b_2 componentManager;
    /**
     * In this class it serves only as the monitor for building componentManager. Because it is a
     * separate object, that creation never waits on other code that synchronizes on the activity
     * itself.
     */
    public final Object componentManagerLock;
    /**
     * Guards injectActivity so its field assignments run at most once per instance. It starts
     * false in the constructor and is set true before any cast or provider lookup, so a later call
     * does nothing even if the first call threw part way.
     */
    public boolean injected;
    /**
     * Stays null until injectOnCreate runs with an application that is a ComponentProvider, which
     * is why onDestroy tests it for null before clearing its a field.
     */
    public i_2 componentHelper;


    /**
     * The int picks the screen and must match the concrete subclass. injectActivity later casts
     * this to that screen's activity type, so a mismatch such as variant 5 on a BackupActivity
     * throws ClassCastException there.
     */
    public GeneratedActivityBase(int i) {
        // Set first among this class's own fields, so the monitor already exists when
        // registerInjectionListener, at the end of the constructor, passes this to TextFormat.
        this.componentManagerLock = new Object();
        // Starts false so the first injectActivity call on a fresh instance always gets through
        // its check.
        this.injected = false;
        // Has to be assigned before the switch, because registerInjectionListener reads
        // this.variant again to choose its id. If that call ran before this line, it would see the
        // int default 0, and a WidgetConfigure object would register with id 1 instead of 28.
        this.variant = i;
        // Every branch, the default included, makes the same single call, so the per-variant
        // difference lies entirely in the id chosen inside registerInjectionListener.
        switch (this.variant) {
            case 0:
                this.registerInjectionListener();
                break;
            case 1:
                this.registerInjectionListener();
                break;
            case 2:
                this.registerInjectionListener();
                break;
            case 3:
                this.registerInjectionListener();
                break;
            case 4:
                this.registerInjectionListener();
                break;
            case 5:
                this.registerInjectionListener();
                break;
            case 6:
                this.registerInjectionListener();
                break;
            case 7:
                this.registerInjectionListener();
                break;
            case 8:
                this.registerInjectionListener();
                break;
            case 9:
                this.registerInjectionListener();
                break;
            case 10:
                this.registerInjectionListener();
                break;
            case 11:
                this.registerInjectionListener();
                break;
            case 12:
                this.registerInjectionListener();
                break;
            case 13:
                this.registerInjectionListener();
                break;
            case 14:
                this.registerInjectionListener();
                break;
            case 15:
                this.registerInjectionListener();
                break;
            case 16:
                this.registerInjectionListener();
                break;
            case 17:
                this.registerInjectionListener();
                break;
            case 18:
                this.registerInjectionListener();
                break;
            case 19:
                this.registerInjectionListener();
                break;
            // A variant number with no case here, for example 20 or -1, still registers, and
            // registerInjectionListener gives it id 28.
            default:
                this.registerInjectionListener();
                break;
        }
    }

    /**
     * Reached from componentManager for variant 7. Every helper below shares the one
     * componentManager field and lock, so whichever runs first creates the only instance and every
     * later call returns that same object.
     */
    private b_2 backupComponentManager() {
        // This first check runs without the lock, so once the manager exists the usual path takes
        // no synchronization at all.
        if (this.componentManager == null) {
            // Only threads that saw null reach this point, and they enter one at a time on
            // componentManagerLock.
            synchronized (this.componentManagerLock) {
                // The second check matters because another thread may have built the manager while
                // this one waited for the lock. Without it, two b_2 objects could be created and
                // the first one overwritten.
                if (this.componentManager == null) {
                    // createComponentManager returns a new b_2 on each call. That makes this
                    // guarded assignment the one place where the instance is fixed for the life of
                    // the activity.
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        // Nothing in this class sets the field back to null, and createComponentManager never
        // returns null, so the value returned here is non-null.
        return this.componentManager;
    }

    /**
     * Reached for variant 8 and identical in behaviour to the other helpers.
     * createComponentManager is the one place they all share for how the manager is built.
     */
    private b_2 mainImportComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 9. It is private and only componentManager calls it, so it adds no entry
     * point beyond that switch.
     */
    private b_2 alarmNotWorkingComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 10. Like the others, it returns the existing field without locking once
     * the manager has been built.
     */
    private b_2 contactUsComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 11. If generatedComponent ran first, this simply returns the b_2 created
     * there.
     */
    private b_2 helpUsTranslateComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 12 (SettingsSnooze).
     */
    private b_2 settingsSnoozeComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 13 (SubDiscount).
     */
    private b_2 subDiscountComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 14 (SubsNotice).
     */
    private b_2 subsNoticeComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 15 (Subscription).
     */
    private b_2 subscriptionComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 16 (SendReminderPreview).
     */
    private b_2 sendReminderPreviewComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 17 (SyncAuth).
     */
    private b_2 syncAuthComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 18 (SyncPreview).
     */
    private b_2 syncPreviewComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 19 (BZReceive).
     */
    private b_2 bzReceiveComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached from componentManager's default branch, so it serves every variant outside 0 to 19,
     * for example 20 or a negative value.
     */
    private b_2 widgetConfigureComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 4 (Completed). It is the first of the helpers in componentManager's
     * switch, since variants 0 to 3 run the same logic inline.
     */
    private b_2 completedComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 5 (Main).
     */
    private b_2 mainComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Reached for variant 6 (PridaTor).
     */
    private b_2 pridaTorComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Each of the twenty-one branches builds a new b_2 with this activity as its argument, so the
     * result does not depend on the variant. In this class it is called only inside the
     * synchronized double-checked blocks. A direct call from anywhere else returns a fresh b_2
     * without storing it in componentManager.
     */
    public final b_2 createComponentManager() {
        switch (this.variant) {
            case 0:
                return new b_2(this);
            case 1:
                return new b_2(this);
            case 2:
                return new b_2(this);
            case 3:
                return new b_2(this);
            case 4:
                return new b_2(this);
            case 5:
                return new b_2(this);
            case 6:
                return new b_2(this);
            case 7:
                return new b_2(this);
            case 8:
                return new b_2(this);
            case 9:
                return new b_2(this);
            case 10:
                return new b_2(this);
            case 11:
                return new b_2(this);
            case 12:
                return new b_2(this);
            case 13:
                return new b_2(this);
            case 14:
                return new b_2(this);
            case 15:
                return new b_2(this);
            case 16:
                return new b_2(this);
            case 17:
                return new b_2(this);
            case 18:
                return new b_2(this);
            case 19:
                return new b_2(this);
            default:
                // Values outside 0 to 19, negatives included, come here and still get a b_2 for
                // this activity.
                return new b_2(this);
        }
    }

    /**
     * Runs from onCreate after the superclass callback. It fetches the manager, takes c() from it
     * as componentHelper, and sets the helper's a field to f() when the helper's a() returns true.
     * Every variant runs this same body.
     */
    public final void injectOnCreate() {
        switch (this.variant) {
            case 0:
                // When the application object is not a ComponentProvider, nothing is fetched and
                // componentHelper stays null; onDestroy's null check covers that case.
                if (this.getApplication() instanceof ComponentProvider) {
                    // componentManager() may create the b_2 here if nothing has asked for it yet,
                    // for example when injectActivity has not been called before onCreate.
                    this.componentHelper = this.componentManager().c();
                    // The helper's a field is written only when this test passes. Otherwise it
                    // keeps whatever value it already had.
                    if (this.componentHelper.a()) {
                        // The value stored here is the one onDestroy sets back to null, so these
                        // two lifecycle callbacks form a pair.
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 1:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 2:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 3:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 4:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 5:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 6:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 7:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 8:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 9:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 10:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 11:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 12:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 13:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 14:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 15:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 16:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 17:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 18:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            case 19:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
            // Variants without their own case, which are treated as WidgetConfigure, go through
            // the same three steps as the numbered ones.
            default:
                if (this.getApplication() instanceof ComponentProvider) {
                    this.componentHelper = this.componentManager().c();
                    if (this.componentHelper.a()) {
                        this.componentHelper.a = this.f();
                    }
                }
                break;
        }
    }

    /**
     * Copies values from the application component's providers into the screen's fields. The
     * result of generatedComponent is cast both to the screen's own injector type and to
     * AppComponentImpl, so one object has to be both; its applicationImpl field supplies the
     * providers.
     */
    public final void injectActivity() {
        switch (this.variant) {
            case 0:
                // Only the first call on an instance passes this test; any later call goes
                // straight to break.
                if (!this.injected) {
                    // Set before the casts and lookups, so if one of them throws, the flag is
                    // already true and a repeat call skips the whole block.
                    this.injected = true;
                    // generatedComponent goes through componentManager(), so the b_2 can be
                    // created on this line if onCreate has not run yet.
                    ActivatedInjector injector = (ActivatedInjector) this.generatedComponent();
                    // This cast is the check that variant 0 really is an ActivatedActivity; any
                    // other class throws ClassCastException here.
                    ActivatedActivity activity = (ActivatedActivity) this;
                    // applicationImpl is read through the AppComponentImpl view of the same
                    // injector object cast on the line above.
                    ApplicationComponentImpl application = ((AppComponentImpl) injector).applicationImpl;
                    // Variant 0 receives two values. networkHelperProvider's value goes into
                    // scheduleService as a ReminderCanceller, and clockProvider's goes into
                    // adLoader as a TimeFormatter. Main (variant 5) reads networkHelperProvider
                    // for its own scheduleService too.
                    activity.scheduleService = (ReminderCanceller) application.networkHelperProvider.get();
                    activity.adLoader = (TimeFormatter) application.clockProvider.get();
                }
                break;
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    BDayDetailsInjector injector = (BDayDetailsInjector) this.generatedComponent();
                    BDayDetailsActivity activity = (BDayDetailsActivity) this;
                    ApplicationComponentImpl application = ((AppComponentImpl) injector).applicationImpl;
                    JsonParser jsonParser = (JsonParser) application.settingsProvider.get();
                    // dateService comes from powerProvider cast to DateTimeFacade, the same source
                    // BZDetails uses for its dateService in variant 2.
                    activity.dateService = (DateTimeFacade) application.powerProvider.get();
                }
                break;
            case 2:
                if (!this.injected) {
                    this.injected = true;
                    BZDetailsInjector injector = (BZDetailsInjector) this.generatedComponent();
                    BZDetailsActivity activity = (BZDetailsActivity) this;
                    ApplicationComponentImpl application = ((AppComponentImpl) injector).applicationImpl;
                    // BZDetails gets three fields: settingsProvider as JsonParser into gson,
                    // ringtoneProvider as DayNameProvider into calendarWeekMarkup, and
                    // powerProvider as DateTimeFacade into dateService.
                    activity.gson = (JsonParser) application.settingsProvider.get();
                    activity.calendarWeekMarkup = (DayNameProvider) application.ringtoneProvider.get();
                    activity.dateService = (DateTimeFacade) application.powerProvider.get();
                }
                break;
            case 3:
                if (!this.injected) {
                    this.injected = true;
                    CalendarDayInjector injector = (CalendarDayInjector) this.generatedComponent();
                    CalendarDayActivity activity = (CalendarDayActivity) this;
                    ApplicationComponentImpl application = ((AppComponentImpl) injector).applicationImpl;
                    // CalendarDay reads clockProvider as a TimeFormatter, as variants 0 and 12 do,
                    // and schedulerProvider as a ReminderScheduler, as variants 5 and 17 do.
                    activity.dateFormatter = (TimeFormatter) application.clockProvider.get();
                    activity.userRepository = (ReminderScheduler) application.schedulerProvider.get();
                }
                break;
            case 4:
                if (!this.injected) {
                    this.injected = true;
                    // Completed takes no field from the component, but both casts still run, so a
                    // mismatch between variant and class throws here as well.
                    CompletedInjector injector = (CompletedInjector) this.generatedComponent();
                    CompletedActivity activity = (CompletedActivity) this;
                }
                break;
            case 5:
                if (!this.injected) {
                    this.injected = true;
                    // Main takes the most fields, four in all: geoProvider as
                    // BillingClientLifecycle, networkHelperProvider as ReminderCanceller,
                    // schedulerProvider as ReminderScheduler and fileProvider as HostInterceptor.
                    MainInjector injector = (MainInjector) this.generatedComponent();
                    MainActivity activity = (MainActivity) this;
                    ApplicationComponentImpl application = ((AppComponentImpl) injector).applicationImpl;
                    activity.billingClientLifecycle = (BillingClientLifecycle) application.geoProvider.get();
                    activity.scheduleService = (ReminderCanceller) application.networkHelperProvider.get();
                    activity.userRepository = (ReminderScheduler) application.schedulerProvider.get();
                    activity.localStore = (HostInterceptor) application.fileProvider.get();
                }
                break;
            case 6:
                if (!this.injected) {
                    this.injected = true;
                    // PridaTor needs only timeParser, which is taken from listProvider as a
                    // TimeParser.
                    PridaTorInjector injector = (PridaTorInjector) this.generatedComponent();
                    ((PridaTorActivity) this).timeParser = (TimeParser) ((AppComponentImpl) injector).applicationImpl.listProvider.get();
                }
                break;
            case 7:
                if (!this.injected) {
                    this.injected = true;
                    // Backup only performs the two casts; nothing is read from applicationImpl.
                    BackupInjector injector = (BackupInjector) this.generatedComponent();
                    BackupActivity activity = (BackupActivity) this;
                }
                break;
            case 8:
                if (!this.injected) {
                    this.injected = true;
                    // Variants 8 to 11, 14, 16, 18 and 19 follow the same cast-only pattern as
                    // Completed and Backup, so for them injectActivity does nothing beyond the
                    // type checks and setting the flag.
                    MainImportInjector injector = (MainImportInjector) this.generatedComponent();
                    MainImportActivity activity = (MainImportActivity) this;
                }
                break;
            case 9:
                if (!this.injected) {
                    this.injected = true;
                    AlarmNotWorkingInjector injector = (AlarmNotWorkingInjector) this.generatedComponent();
                    AlarmNotWorkingActivity activity = (AlarmNotWorkingActivity) this;
                }
                break;
            case 10:
                if (!this.injected) {
                    this.injected = true;
                    ContactUsInjector injector = (ContactUsInjector) this.generatedComponent();
                    ContactUsActivity activity = (ContactUsActivity) this;
                }
                break;
            case 11:
                if (!this.injected) {
                    this.injected = true;
                    HelpUsTranslateInjector injector = (HelpUsTranslateInjector) this.generatedComponent();
                    HelpUsTranslateActivity activity = (HelpUsTranslateActivity) this;
                }
                break;
            case 12:
                if (!this.injected) {
                    this.injected = true;
                    // SettingsSnooze's single field, timeFormatter, comes from clockProvider.
                    SettingsSnoozeInjector injector = (SettingsSnoozeInjector) this.generatedComponent();
                    ((SettingsSnoozeActivity) this).timeFormatter = (TimeFormatter) ((AppComponentImpl) injector).applicationImpl.clockProvider.get();
                }
                break;
            case 13:
                if (!this.injected) {
                    this.injected = true;
                    // SubDiscount and Subscription (variant 15) both store geoProvider's value as
                    // their billingClientLifecycle, and Main does the same in variant 5.
                    SubDiscountInjector injector = (SubDiscountInjector) this.generatedComponent();
                    ((SubDiscountActivity) this).billingClientLifecycle = (BillingClientLifecycle) ((AppComponentImpl) injector).applicationImpl.geoProvider.get();
                }
                break;
            case 14:
                if (!this.injected) {
                    this.injected = true;
                    SubsNoticeInjector injector = (SubsNoticeInjector) this.generatedComponent();
                    SubsNoticeActivity activity = (SubsNoticeActivity) this;
                }
                break;
            case 15:
                if (!this.injected) {
                    this.injected = true;
                    // Uses the same geoProvider source as SubDiscount in variant 13.
                    SubscriptionInjector injector = (SubscriptionInjector) this.generatedComponent();
                    ((SubscriptionActivity) this).billingClientLifecycle = (BillingClientLifecycle) ((AppComponentImpl) injector).applicationImpl.geoProvider.get();
                }
                break;
            case 16:
                if (!this.injected) {
                    this.injected = true;
                    SendReminderPreviewInjector injector = (SendReminderPreviewInjector) this.generatedComponent();
                    SendReminderPreviewActivity activity = (SendReminderPreviewActivity) this;
                }
                break;
            case 17:
                if (!this.injected) {
                    this.injected = true;
                    // SyncAuth stores schedulerProvider's value in accountService as a
                    // ReminderScheduler.
                    SyncAuthInjector injector = (SyncAuthInjector) this.generatedComponent();
                    SyncAuthActivity activity = (SyncAuthActivity) this;
                    ApplicationComponentImpl application = ((AppComponentImpl) injector).applicationImpl;
                    JsonParser jsonParser = (JsonParser) application.settingsProvider.get();
                    activity.accountService = (ReminderScheduler) application.schedulerProvider.get();
                }
                break;
            case 18:
                if (!this.injected) {
                    this.injected = true;
                    SyncPreviewInjector injector = (SyncPreviewInjector) this.generatedComponent();
                    SyncPreviewActivity activity = (SyncPreviewActivity) this;
                }
                break;
            case 19:
                if (!this.injected) {
                    this.injected = true;
                    BZReceiveInjector injector = (BZReceiveInjector) this.generatedComponent();
                    BZReceiveActivity activity = (BZReceiveActivity) this;
                }
                break;
            default:
                if (!this.injected) {
                    this.injected = true;
                    // Any variant without a case is cast to WidgetConfigureInjector and
                    // WidgetConfigureActivity. An out-of-range variant on a different subclass
                    // therefore throws ClassCastException here.
                    WidgetConfigureInjector injector = (WidgetConfigureInjector) this.generatedComponent();
                    WidgetConfigureActivity activity = (WidgetConfigureActivity) this;
                }
                break;
        }
    }

    /**
     * Every branch returns b() from the manager that componentManager creates lazily, so the
     * result is the same whatever the variant. Calling this method is enough to create the manager
     * if it does not exist yet.
     */
    @Override
    public final Object generatedComponent() {
        switch (this.variant) {
            case 0:
                return this.componentManager().b();
            case 1:
                return this.componentManager().b();
            case 2:
                return this.componentManager().b();
            case 3:
                return this.componentManager().b();
            case 4:
                return this.componentManager().b();
            case 5:
                return this.componentManager().b();
            case 6:
                return this.componentManager().b();
            case 7:
                return this.componentManager().b();
            case 8:
                return this.componentManager().b();
            case 9:
                return this.componentManager().b();
            case 10:
                return this.componentManager().b();
            case 11:
                return this.componentManager().b();
            case 12:
                return this.componentManager().b();
            case 13:
                return this.componentManager().b();
            case 14:
                return this.componentManager().b();
            case 15:
                return this.componentManager().b();
            case 16:
                return this.componentManager().b();
            case 17:
                return this.componentManager().b();
            case 18:
                return this.componentManager().b();
            case 19:
                return this.componentManager().b();
            default:
                return this.componentManager().b();
        }
    }

    /**
     * Every variant passes this activity and the superclass's e() result to
     * ReminderMapper.wrapFactory and returns what comes back as the d1_2. The superclass method is
     * called again on each call; nothing is cached here.
     */
    @Override
    public final d1_2 e() {
        switch (this.variant) {
            case 0:
                return ReminderMapper.wrapFactory(this, super.e());
            case 1:
                return ReminderMapper.wrapFactory(this, super.e());
            case 2:
                return ReminderMapper.wrapFactory(this, super.e());
            case 3:
                return ReminderMapper.wrapFactory(this, super.e());
            case 4:
                return ReminderMapper.wrapFactory(this, super.e());
            case 5:
                return ReminderMapper.wrapFactory(this, super.e());
            case 6:
                return ReminderMapper.wrapFactory(this, super.e());
            case 7:
                return ReminderMapper.wrapFactory(this, super.e());
            case 8:
                return ReminderMapper.wrapFactory(this, super.e());
            case 9:
                return ReminderMapper.wrapFactory(this, super.e());
            case 10:
                return ReminderMapper.wrapFactory(this, super.e());
            case 11:
                return ReminderMapper.wrapFactory(this, super.e());
            case 12:
                return ReminderMapper.wrapFactory(this, super.e());
            case 13:
                return ReminderMapper.wrapFactory(this, super.e());
            case 14:
                return ReminderMapper.wrapFactory(this, super.e());
            case 15:
                return ReminderMapper.wrapFactory(this, super.e());
            case 16:
                return ReminderMapper.wrapFactory(this, super.e());
            case 17:
                return ReminderMapper.wrapFactory(this, super.e());
            case 18:
                return ReminderMapper.wrapFactory(this, super.e());
            case 19:
                return ReminderMapper.wrapFactory(this, super.e());
            default:
                return ReminderMapper.wrapFactory(this, super.e());
        }
    }

    /**
     * Every branch calls the superclass first and then injectOnCreate. That order means
     * componentHelper is set up only after the base activity's own onCreate has finished.
     */
    @Override
    public void onCreate(final Bundle savedInstance) {
        switch (this.variant) {
            case 0:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 1:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 2:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 3:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 4:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 5:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 6:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 7:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 8:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 9:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 10:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 11:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 12:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 13:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 14:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 15:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 16:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 17:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 18:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            case 19:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
            default:
                super.onCreate(savedInstance);
                this.injectOnCreate();
                break;
        }
    }

    /**
     * Each branch runs the superclass teardown first and then nulls componentHelper's a field,
     * undoing the assignment injectOnCreate may have made.
     */
    @Override
    public final void onDestroy() {
        switch (this.variant) {
            case 0:
                super.onDestroy();
                // The null check covers activities whose application was not a ComponentProvider,
                // or whose onCreate never reached injectOnCreate, since componentHelper stays null
                // in both cases.
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 1:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 2:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 3:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 4:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 5:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 6:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 7:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 8:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 9:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 10:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 11:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 12:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 13:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 14:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 15:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 16:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 17:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 18:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            case 19:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
            default:
                super.onDestroy();
                if (this.componentHelper != null) {
                    this.componentHelper.a = null;
                }
                break;
        }
    }

    // Each variant registers with its own listener id.
    public final void registerInjectionListener() {
        // The id goes up by one, from 1 for variant 0 to 12 for variant 11, and then jumps.
        // Variant 12 passes 19, variants 13 to 19 pass 21 to 27, and the default passes 28. Ids 13
        // to 18 and 20 are never passed from here.
        switch (this.variant) {
            case 0:
                TextFormat.addListener(this, 1);
                break;
            case 1:
                TextFormat.addListener(this, 2);
                break;
            case 2:
                TextFormat.addListener(this, 3);
                break;
            case 3:
                TextFormat.addListener(this, 4);
                break;
            case 4:
                TextFormat.addListener(this, 5);
                break;
            case 5:
                TextFormat.addListener(this, 6);
                break;
            case 6:
                TextFormat.addListener(this, 7);
                break;
            case 7:
                TextFormat.addListener(this, 8);
                break;
            case 8:
                TextFormat.addListener(this, 9);
                break;
            case 9:
                TextFormat.addListener(this, 10);
                break;
            case 10:
                TextFormat.addListener(this, 11);
                break;
            case 11:
                TextFormat.addListener(this, 12);
                break;
            case 12:
                // SettingsSnooze registers with 19, between its neighbours' 12 and 21, so past
                // variant 11 the id cannot be worked out as variant plus one.
                TextFormat.addListener(this, 19);
                break;
            case 13:
                TextFormat.addListener(this, 21);
                break;
            case 14:
                TextFormat.addListener(this, 22);
                break;
            case 15:
                TextFormat.addListener(this, 23);
                break;
            case 16:
                TextFormat.addListener(this, 24);
                break;
            case 17:
                TextFormat.addListener(this, 25);
                break;
            case 18:
                TextFormat.addListener(this, 26);
                break;
            case 19:
                TextFormat.addListener(this, 27);
                break;
            default:
                // Every variant above 19 or below 0 shares id 28.
                TextFormat.addListener(this, 28);
                break;
        }
    }

    // Lazily creates the component manager using double-checked locking.
    public final b_2 componentManager() {
        // Variants 0 to 3 run the double-checked creation inline, and the rest call a private
        // helper with the same body. Both paths read and write the single componentManager field,
        // so the path taken does not change the result.
        switch (this.variant) {
            case 0:
                if (this.componentManager == null) {
                    synchronized (this.componentManagerLock) {
                        if (this.componentManager == null) {
                            this.componentManager = this.createComponentManager();
                        }
                    }
                }
                // Returns the field after the locked creation, exactly as the helper methods do.
                return this.componentManager;
            case 1:
                if (this.componentManager == null) {
                    synchronized (this.componentManagerLock) {
                        if (this.componentManager == null) {
                            this.componentManager = this.createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 2:
                if (this.componentManager == null) {
                    synchronized (this.componentManagerLock) {
                        if (this.componentManager == null) {
                            this.componentManager = this.createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 3:
                if (this.componentManager == null) {
                    synchronized (this.componentManagerLock) {
                        if (this.componentManager == null) {
                            this.componentManager = this.createComponentManager();
                        }
                    }
                }
                return this.componentManager;
            case 4:
                // Variant 4 (Completed) goes to completedComponentManager. For example, a first
                // call from injectOnCreate creates the b_2 there, and a later call from
                // generatedComponent returns that same object.
                return this.completedComponentManager();
            case 5:
                return this.mainComponentManager();
            case 6:
                return this.pridaTorComponentManager();
            case 7:
                return this.backupComponentManager();
            case 8:
                return this.mainImportComponentManager();
            case 9:
                return this.alarmNotWorkingComponentManager();
            case 10:
                return this.contactUsComponentManager();
            case 11:
                return this.helpUsTranslateComponentManager();
            case 12:
                return this.settingsSnoozeComponentManager();
            case 13:
                return this.subDiscountComponentManager();
            case 14:
                return this.subsNoticeComponentManager();
            case 15:
                return this.subscriptionComponentManager();
            case 16:
                return this.sendReminderPreviewComponentManager();
            case 17:
                return this.syncAuthComponentManager();
            case 18:
                return this.syncPreviewComponentManager();
            case 19:
                return this.bzReceiveComponentManager();
            default:
                // Any other value, for example 20, goes to widgetConfigureComponentManager.
                return this.widgetConfigureComponentManager();
        }
    }

    /**
     * Hides the screen's floating action buttons, as a reminder list asks while its selection
     * mode is open.
     */
    public void hideAllFab() {
        // Starting from the decor view reaches every view attached to the window, including
        // buttons placed inside fragments' layouts.
        setFabsShown(getWindow().getDecorView(), false);
    }

    /**
     * Shows the screen's floating action buttons again once a reminder list's selection mode is
     * closed.
     */
    public void syncFab() {
        // Uses the same tree walk with shown set to true, so show() is called on every button
        // found, whatever its current state.
        setFabsShown(getWindow().getDecorView(), true);
    }

    /**
     * The reminder list's Today item: each reminder list of the screen scrolls back to today.
     */
    public void onTodayClick(android.view.View view) {
        // Visits only fragments held directly by this activity's support fragment manager. A list
        // fragment nested in another fragment's child manager is not reached, and with no
        // fragments the loop does nothing.
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Fragments of other types are skipped, and every matching list fragment, not just the
            // first one, is asked to scroll.
            if (fragment instanceof com.cytatro.ux.base.BZListFragment) {
                ((com.cytatro.ux.base.BZListFragment) fragment).scrollToToday();
            }
        }
    }

    /**
     * A depth-first walk: a FloatingActionButton gets hide() or show(), a ViewGroup has each of
     * its children visited, and any other view is left alone. For example, decor view, then
     * content frame, then a layout holding one button takes three nested calls before the button
     * itself is reached.
     */
    private static void setFabsShown(android.view.View view, boolean shown) {
        // Tested before ViewGroup, so the button type alone decides what happens to a matching
        // view.
        if (view instanceof com.google.android.material.floatingactionbutton.FloatingActionButton) {
            // show() and hide() are the Material FloatingActionButton methods, called here instead
            // of setting visibility directly.
            if (shown) {
                ((com.google.android.material.floatingactionbutton.FloatingActionButton) view).show();
            } else {
                ((com.google.android.material.floatingactionbutton.FloatingActionButton) view).hide();
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            // getChildCount is read on every pass, and an empty group ends this branch without
            // making any call.
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recursion depth equals the depth of the view tree under the starting view, one
                // stack frame per level.
                setFabsShown(group.getChildAt(i), shown);
            }
        }
    }
}
