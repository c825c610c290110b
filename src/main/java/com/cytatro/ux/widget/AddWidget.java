/*
 * Makes each placed widget instance open BZDetailsActivity when its image1 view is tapped.
 * onUpdate builds one PendingIntent and reuses it for every id in appWidgetIds, giving each a
 * fresh RemoteViews from appwidget_add.
 */
package com.cytatro.ux.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.cytatro.R;
import com.cytatro.ux.BZDetailsActivity;

import intrinsics.KotlinIntrinsics;

public final class AddWidget extends AppWidgetProvider {
    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        int flags;
        KotlinIntrinsics.checkNotNullParameter(context, "context");
        KotlinIntrinsics.checkNotNullParameter(appWidgetManager, "appWidgetManager");
        KotlinIntrinsics.checkNotNullParameter(appWidgetIds, "appWidgetIds");
        Intent intent = new Intent(context, BZDetailsActivity.class);
        intent.setFlags(268435456);
        // From API 31 a PendingIntent must state its mutability, so 67108864, FLAG_IMMUTABLE, is
        // passed there; 268435456 above is FLAG_ACTIVITY_NEW_TASK.
        if (Build.VERSION.SDK_INT >= 31) {
            flags = 67108864;
        } else {
            flags = 0;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, flags);
        for (int appWidgetId : appWidgetIds) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget_add);
            views.setOnClickPendingIntent(R.id.image1, pendingIntent);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
