/*
 * Turns a long press into a Unit event pushed into the longClickEvents of the owning screen's view
 * model. Kind 0 uses a CalendarDayActivity and any other kind a MainActivity.
 */
package app.ui;

import android.view.View;

import com.cytatro.ux.CalendarDayActivity;
import com.cytatro.ux.MainActivity;

import app.common.DateFormatUtils;
import app.decor.BaseThemedActivity;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    /**
     * Cast to the concrete activity for the branch; a mismatch throws ClassCastException.
     */
    public final BaseThemedActivity owner;

    public LongClickHandler(BaseThemedActivity baseThemedActivity, int i) {
        this.kind = i;
        this.owner = baseThemedActivity;
    }

    @Override
    public final boolean onLongClick(View view) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                CalendarDayActivity calendarDayActivity = (CalendarDayActivity) this.owner;
                com.bumptech.glide.manager.a_2 dayCompanion = CalendarDayActivity.launcher;
                DateFormatUtils.emit(unit, calendarDayActivity.getViewModel().longClickEvents);
                // Returning true consumes the long press, so the view does not also perform a
                // plain click.
                return true;
            default:
                MainActivity mainActivity = (MainActivity) this.owner;
                MainActivity.Companion mainCompanion = MainActivity.Companion;
                DateFormatUtils.emit(unit, mainActivity.getMainViewModel().longClickEvents);
                return true;
        }
    }
}
