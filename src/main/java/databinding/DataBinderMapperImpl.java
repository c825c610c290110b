/*
 * Turns a layout id and its root view into the matching generated binding, and a layout tag back
 * into its layout id, for the go-pro and calendar-import layouts only. A binding is built only
 * when the root's tag equals that layout's exact tag; any other tag, including none, throws
 * IllegalArgumentException.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cytatro.R;

/**
 * The data binding mapper of the screens whose bindings live in this package: activity_go_pro
 * gives an ActivityGoProBinding, activity_gcal_import an ActivityGcalImportBinding. Any other
 * layout is left to the app's main mapper.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_go_pro) {
            Object tag = view.getTag();
            if ("layout/activity_go_pro_0".equals(tag)) {
                return new ActivityGoProBinding(view);
            }
            throw new IllegalArgumentException("The tag for activity_go_pro is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_gcal_import) {
            Object tag = view.getTag();
            if ("layout/activity_gcal_import_0".equals(tag)) {
                return new ActivityGcalImportBinding(view);
            }
            throw new IllegalArgumentException("The tag for activity_gcal_import is invalid. Received: " + tag);
        }
        // Null for every layout id outside these two.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No multi-root layout is mapped here, so this is always null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_gcal_import_0".equals(tag)) {
            return R.layout.activity_gcal_import;
        }
        // An unknown tag gives 0, which is never a valid resource id.
        return "layout/activity_go_pro_0".equals(tag) ? R.layout.activity_go_pro : 0;
    }
}
