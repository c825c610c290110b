package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.cytatro.ux.widget.ListWidget;

/**
 * Redraws every list widget after the app's look changed (for example its night mode), by
 * sending the list widgets their update broadcast.
 */
public final class ListWidgetService {
    public final Context context;

    public ListWidgetService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void update(int nightMode) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, ListWidget.class));
        if (ids == null || ids.length == 0) {
            return;
        }
        Intent intent = new Intent(context, ListWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }
}
