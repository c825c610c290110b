/*
 * Loads the content option labels from resources and creates two observable selection streams plus
 * three SettingsPrefClick handlers built against this model.
 */
package app.settings;

import android.content.Context;

import com.cytatro.R;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class ContentOptionsViewModel extends ViewModel {

    public final String[] contentOptions;

    public final MutableLiveData selectedMutable;

    public final MutableLiveData selectedState;

    public final SettingsPrefClick onSelectFirst;

    public final SettingsPrefClick onSelectSecond;

    public final MutableLiveData filterMutable;

    public final MutableLiveData filterState;

    public final SettingsPrefClick onFilterSelect;

    public ContentOptionsViewModel(Context context) {
        super();

        // Loaded once here. PermNotifyClickHandler passes this array to the filter dialog, and
        // PermNotifyFilterCallback treats its last index as the custom entry.
        String[] stringArray = context.getResources().getStringArray(R.array.content_options);
        contentOptions = stringArray;

        selectedMutable = new MutableLiveData();
        // Each State field is the same LiveData object as the Mutable field above it, so a value
        // set on one is seen through the other.
        selectedState = selectedMutable;
        // The codes 0, 1 and 2 are what tell the three SettingsPrefClick instances apart.
        onSelectFirst = new SettingsPrefClick(this, 0);
        onSelectSecond = new SettingsPrefClick(this, 1);

        filterMutable = new MutableLiveData();
        filterState = filterMutable;
        onFilterSelect = new SettingsPrefClick(this, 2);
    }
}
