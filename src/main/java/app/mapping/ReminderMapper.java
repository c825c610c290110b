package app.mapping;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Small helpers the screens and view models share: lists made from single values or arrays, and
 * the Hilt view-model factory of an activity.
 */
public final class ReminderMapper {

    private ReminderMapper() {
    }

    /** The one-element list holding {@code item}. */
    public static <T> List<T> map(T item) {
        return Collections.singletonList(item);
    }

    /** A fixed-size list over {@code items}, in their order. */
    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        return Arrays.asList(items);
    }

    /** A fixed-size list over the array, in its order. */
    public static <T> List<T> toList(T[] items) {
        return Arrays.asList(items);
    }

    /** The factory Hilt gives the activity's view models, falling back to {@code delegate}. */
    public static ViewModelProvider.Factory withFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getActivityFactory(activity, delegate);
    }

    /** The same factory as {@link #withFactory}, in the shrunk factory type the activities hand out. */
    public static androidx.lifecycle.d1_2 wrapFactory(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return androidx.lifecycle.d1_2.of(withFactory(activity, delegate));
    }
}
