// Stands in for Material's BottomSheetDialogFragment under its shrunk name g7.e_2: the real
// bottom-sheet dialog fragment does the work. D is the shrunk onCreateView its subclasses
// override, r = getViewLifecycleOwner, dismissSheet = dismiss.
package g7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class e_2 extends BottomSheetDialogFragment {
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return D(inflater, container, savedInstanceState);
    }

    public final LifecycleOwner r() {
        return getViewLifecycleOwner();
    }

    public final void dismissSheet() {
        dismiss();
    }
}
