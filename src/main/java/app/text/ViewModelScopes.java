package app.text;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine scope of a view model (cancelled when the view model is cleared), and the
 * parcel helper of the binder proxies.
 */
public final class ViewModelScopes {

    private ViewModelScopes() {
    }

    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** Same as {@link #viewModelScope}. */
    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return viewModelScope(viewModel);
    }

    /** Same as {@link #viewModelScope}. */
    public static CoroutineScope getViewModelScope(ViewModel viewModel) {
        return viewModelScope(viewModel);
    }

    /** Same as {@link #viewModelScope}. */
    public static CoroutineScope getScope(ViewModel viewModel) {
        return viewModelScope(viewModel);
    }

    /** Reads what {@link #writeParcelable} wrote: null after a 0. */
    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }

    /**
     * Writes an optional parcelable into a binder transaction: a 0 for null, else a 1 and the
     * value's own fields.
     */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
