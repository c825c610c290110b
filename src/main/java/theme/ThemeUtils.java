package theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Reads theme attributes of a themed context, builds the lazy view models of fragments, and
 * gives the night mode of the stored app theme.
 */
public final class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * The resource id the theme gives the attribute (e.g. a drawable), or 0 when unset.
     */
    public static int getThemedResourceId(int attr, Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /**
     * The colour the theme gives the attribute, resolved through a colour resource if need be.
     */
    public static int getThemedColor(int attr, Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        if (value.resourceId != 0 && value.type != TypedValue.TYPE_NULL
                && !(value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)) {
            return context.getColor(value.resourceId);
        }
        return value.data;
    }

    public static int resolveColor(int attr, Context context) {
        return getThemedColor(attr, context);
    }

    public static int resolveResourceId(int attr, Context context) {
        return getThemedResourceId(attr, context);
    }

    /**
     * A view model of the given class, created on first use from the store, extras and factory
     * that the producers give (androidx's createViewModelLazy order). A null factory producer
     * takes the fragment's default factory.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static ViewModelLazy lazyViewModel(Fragment fragment, KClass viewModelClass, Function0 storeProducer,
                                              Function0 extrasProducer, Function0 factoryProducer) {
        Function0 factory = factoryProducer != null ? factoryProducer : (Function0) fragment::getDefaultViewModelProviderFactory;
        return new ViewModelLazy(viewModelClass, storeProducer, factory, extrasProducer);
    }

    /**
     * The night mode the stored app theme asks for: night for "DARK", day for anything else
     * ("LIGHT" by default).
     */
    public static int getNightMode(app.settings2.SettingsPrefs prefs) {
        return "DARK".equals(prefs.prefs.getString("app_theme", "LIGHT"))
                ? androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
                : androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
    }
}
