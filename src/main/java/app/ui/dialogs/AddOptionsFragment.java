package app.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.cytatro.R;

import app.ui.binding.ThreeTextBinding;

/**
 * The add-options sheet the main screen and the day screen show under tag "1": its three choices
 * post on the activity's OptionsViewModel through the dialog_add_options binding.
 */
public final class AddOptionsFragment extends g7.e_2 {

    @Override
    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ThreeTextBinding binding = (ThreeTextBinding) androidx.databinding.b_2.b(inflater, R.layout.dialog_add_options, container);
        binding.viewModel = new ViewModelProvider(requireActivity()).get(OptionsViewModel.class);
        return binding.getRoot();
    }
}
