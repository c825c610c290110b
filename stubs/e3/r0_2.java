// Stand-in for androidx.lifecycle's viewModelScope (ViewModelKt) under a shrunk name: k hands
// on to the real one, a scope cancelled when the view model is cleared.
package e3;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

public final class r0_2 {
    private r0_2() {
    }

    public static CoroutineScope k(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }
}
