/*
 * Settings screen that inflates a data-bound layout, binds it to a StateViewModel, and shows or
 * hides rows based on subscription state, calendar connection, the stored account email and the
 * last sync time. The constructor resolves three view models lazily. prefsManager and
 * userRepository are filled by the base class on attach and must be set before onViewCreated reads
 * them. onViewCreated tints the pro tag for non-pro users, fills the views with bindViews, then
 * routes eleven event streams to SettingsActionHandler instances whose code picks the action.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelLazy;

import app.ui.binding.SyncSettingsBinding;
import core.LazyValue;
import app.ui.dialogs.NumberPickerSetup;
import intrinsics.KotlinIntrinsics;
import reflection.KotlinReflection;
import events.EventChannelFactory;
import producers.OwnerProducer;
import app.reminder.repository.CalendarRepository;
import app.reminder.repository.ReminderScheduler;
import app.settings2.EventObserver;
import app.settings2.SettingsPrefs;
import theme.ThemeUtils;

import com.cytatro.R;

import java.util.Locale;

public final class MoreFragment extends BaseHiltFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Theme accent colour read in onAttach; it stays 0 if the theme has no colorAccent.
     */
    public int accentColor;
    /**
     * Set in onCreateView. Every access checks for null and throws an uninitialized-property error
     * if it was never set.
     */
    public SyncSettingsBinding binding;
    /**
     * Filled by the base class inject() during onAttach; read through getPrefsManager, which
     * throws if it is still null.
     */
    public SettingsPrefs prefsManager;
    /**
     * Filled together with prefsManager during injection; read through getUserRepository and cast
     * to CalendarRepository there.
     */
    public ReminderScheduler userRepository;
    public final ViewModelLazy moreViewModel;
    public final ViewModelLazy accountViewModel;
    public final ViewModelLazy supportViewModel;

    public MoreFragment() {
        // One LazyValue feeds the store, extras and factory providers for moreViewModel, so all
        // three resolve against the same owner.
        androidx.fragment.app.e1_2 ownerFactory = new androidx.fragment.app.e1_2(11, this);
        LazyValue lazy = EventChannelFactory.lazyOf(new OwnerProducer(ownerFactory, 2));
        this.moreViewModel = ThemeUtils.lazyViewModel(this, KotlinReflection.getOrCreateKotlinClass(StateViewModel.class), new ViewModelStoreProvider(lazy, 0), new CreationExtrasProvider(lazy, 0), new ViewModelOwnerSupplier(this, lazy, 0));
        // accountViewModel and supportViewModel use separate providers built from this fragment,
        // with DefaultFactoryProvider codes 3 and 4.
        this.accountViewModel = ThemeUtils.lazyViewModel(this, KotlinReflection.getOrCreateKotlinClass(MainNavigator.class), new androidx.fragment.app.e1_2(7, this), new DefaultFactoryProvider(this, 3), new androidx.fragment.app.e1_2(8, this));
        this.supportViewModel = ThemeUtils.lazyViewModel(this, KotlinReflection.getOrCreateKotlinClass(app.ui.dialogs.ReminderViewModel.class), new androidx.fragment.app.e1_2(9, this), new DefaultFactoryProvider(this, 4), new androidx.fragment.app.e1_2(10, this));
    }

    @Override
    public final void onAttach(Context context) {
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        // super.onAttach runs first so injection is done before the theme colour is read.
        super.onAttach(context);
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.colorAccent});
        KotlinIntrinsics.checkNotNullExpressionValue(ta, "obtainStyledAttributes(...)");
        int accentColorId = ta.getColor(0, 0);
        // The TypedArray is recycled right after the single colour is read.
        ta.recycle();
        accentColor = accentColorId;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates fragment_more into container through the data binding helper.
        SyncSettingsBinding viewCreation = (SyncSettingsBinding) androidx.databinding.b_2.b(inflater, R.layout.fragment_more, container);
        binding = viewCreation;
        if (viewCreation == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        StateViewModel viewModel = getMoreViewModel();
        SyncSettingsBinding viewBinding = (SyncSettingsBinding) viewCreation;
        // Setting the view model and marking dirty bit 1 under the binding's lock makes the next
        // binding pass pick up the new view model.
        viewBinding.viewModel = viewModel;
        synchronized (viewBinding) {
            viewBinding.mDirtyFlags |= 1L;
        }
        viewBinding.C();
        viewBinding.Q();
        androidx.databinding.e_2 dataBinding = binding;
        if (dataBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The root view of the inflated binding is returned as the fragment's view.
        View root = dataBinding.e;
        KotlinIntrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        KotlinIntrinsics.checkNotNullParameter(view, "view");
        // Only users for whom isAvailable() is false get the support icon plus a pro tag at the
        // end of row mboundView7.
        if (!getPrefsManager().isAvailable()) {
            SyncSettingsBinding viewBinding = binding;
            if (viewBinding == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            viewBinding.mboundView7.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_pro_support_24px, 0,
                    R.drawable.ic_pro_tag_48px24px, 0);
            // Index 2 of the relative drawables is the end slot, which holds the pro tag set just
            // above.
            SyncSettingsBinding viewBinding2 = binding;
            if (viewBinding2 == null) {
                KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Tint the pro tag with the theme accent colour
            viewBinding2.mboundView7.getCompoundDrawablesRelative()[2]
                    .setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
        }
        // bindViews runs before the observers attach, so the current state is on screen before any
        // event arrives.
        bindViews();
        // Each stream gets its own SettingsActionHandler. The integer selects the handler's
        // action, so each code must stay matched to its stream.
        getMoreViewModel().firstLive.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 0)));
        getMoreViewModel().thirdLive.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 2)));
        getMoreViewModel().secondLive.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 3)));
        getMoreViewModel().fourthLive.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 4)));
        getMoreViewModel().ninthLive.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 5)));
        getMoreViewModel().sixthLive.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 6)));
        getMoreViewModel().seventhLive.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 7)));
        getMoreViewModel().eighthLive.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 8)));
        getMoreViewModel().fifthLive.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 9)));
        ((LiveData) ((MainNavigator) accountViewModel.getValue()).syncStatusReceiver.liveData).observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 10)));
        ((app.ui.dialogs.ReminderViewModel) supportViewModel.getValue()).dismissEvents.observe(getViewLifecycleOwner(), new EventObserver(new SettingsActionHandler(this, 1)));
    }

    /**
     * The first call creates the StateViewModel through the lazy holder; later calls return the
     * same one.
     */
    public final StateViewModel getMoreViewModel() {
        return (StateViewModel) moreViewModel.getValue();
    }

    /**
     * Throws if called before injection on attach has set the field.
     */
    public final SettingsPrefs getPrefsManager() {
        SettingsPrefs prefs = prefsManager;
        if (prefs == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("prefsManager");
            throw null;
        }
        return prefs;
    }

    /**
     * Same check as getPrefsManager, for the scheduler injected on attach.
     */
    public final ReminderScheduler getUserRepository() {
        ReminderScheduler repository = userRepository;
        if (repository == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("userRepository");
            throw null;
        }
        return repository;
    }

    /**
     * Reads the current state and sets visibility and text on six views. It can be called again to
     * refresh the screen.
     */
    public final void bindViews() {
        boolean isPro = getPrefsManager().isAvailable();
        // is_ads_blocked is read only for non-pro users; pro users count as not blocked.
        boolean adsBlocked = !isPro ? getPrefsManager().prefs.getBoolean("is_ads_blocked", false) : false;
        SyncSettingsBinding viewBinding = binding;
        String lastSync = null;
        if (viewBinding == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 0 and 8 are View.VISIBLE and View.GONE, so the subscription notice shows only when ads
        // are blocked.
        int i2 = adsBlocked ? 0 : 8;
        viewBinding.subsNoticeContainer.setVisibility(i2);
        SyncSettingsBinding viewBinding2 = binding;
        if (viewBinding2 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The go-pro row needs both non-pro and not blocked. For example, a non-pro user with
        // is_ads_blocked true sees the notice instead of this row.
        viewBinding2.goProContainer.setVisibility(!adsBlocked && !getPrefsManager().isAvailable() ? 0 : 8);
        SyncSettingsBinding viewBinding3 = binding;
        if (viewBinding3 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The enable-sync row and the account card never show together. When connected,
        // enable-sync is hidden (8) and the card shown (0); when not connected, the reverse.
        int i3 = ((CalendarRepository) getUserRepository()).isConnected() ? 8 : 0;
        viewBinding3.enableSyncContainer.setVisibility(i3);
        SyncSettingsBinding viewBinding4 = binding;
        if (viewBinding4 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int i4 = ((CalendarRepository) getUserRepository()).isConnected() ? 0 : 8;
        viewBinding4.card.setVisibility(i4);
        SyncSettingsBinding viewBinding5 = binding;
        if (viewBinding5 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A missing account_email shows as empty text, not as null.
        String storedEmail = getPrefsManager().prefs.getString("account_email", null);
        String email = storedEmail == null ? "" : storedEmail;
        viewBinding5.textEmail.setText(email);
        SyncSettingsBinding viewBinding6 = binding;
        if (viewBinding6 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String syncTime = ((CalendarRepository) getUserRepository()).getLastSync();
        // Hidden when there has been no sync yet
        int i6 = syncTime == null || syncTime.length() == 0 ? 8 : 0;
        viewBinding6.textLastSync.setVisibility(i6);
        SyncSettingsBinding viewBinding7 = binding;
        if (viewBinding7 == null) {
            KotlinIntrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        StringBuilder append = new StringBuilder("Last sync: ");
        // The last sync is read again here. If it is null, StringBuilder appends the text null,
        // but the row is hidden in that case. Otherwise it is lowercased with Locale.ROOT, so the
        // result does not depend on the device locale; for example Today becomes today.
        String rawSync = ((CalendarRepository) getUserRepository()).getLastSync();
        if (rawSync != null) {
            lastSync = rawSync.toLowerCase(Locale.ROOT);
            KotlinIntrinsics.checkNotNullExpressionValue(lastSync, "toLowerCase(...)");
        }
        viewBinding7.textLastSync.setText(append.append(lastSync).toString());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK (-1) shows the contact-us success dialog. Other results
        // for code 1 are dropped, and other codes go to the superclass.
        switch (requestCode) {
            case 1:
                if (resultCode == -1) {
                    NumberPickerSetup.instance.showInfoDialog(this, R.string.prefs_contact_us_success);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
