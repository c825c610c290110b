/*
 * Routes a click to one of three actions, chosen by the kind passed to the constructor. Kind 0
 * opens the system app-details settings page for the app, kind 1 sends the clicked image's
 * position to a view model, and every other kind sends a click Event to the CompletedActivity view
 * model. The target is cast to the type that kind expects, so a mismatched pair throws
 * ClassCastException on click.
 */
package app.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytatro.R;
import com.cytatro.ui.banner.NotificationsBannerView;
import com.cytatro.ux.CompletedActivity;

import kotlin.Unit;

import app.settings2.Event;

import app.ui.ReminderListViewModel2;

public final class BannerClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BannerClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int index = 0;
        Object target = this.target;
        switch (kind) {
            case 0:
                NotificationsBannerView notificationsBannerView = (NotificationsBannerView) target;
                // The "package:" URI tells the settings screen which app's details page to show.
                notificationsBannerView.getContext().startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.cytatro")));
                return;
            case 1:
                ReminderListViewModel2 pickerFragment = (ReminderListViewModel2) target;
                // Map the clicked image view to its position (0 for image1 or anything else)
                int id = view.getId();
                // Only image1 through image6 get distinct positions 0 to 5.
                if (id != R.id.image1) {
                    if (id == R.id.image2) {
                        index = 1;
                    } else if (id == R.id.image3) {
                        index = 2;
                    } else if (id == R.id.image4) {
                        index = 3;
                    } else if (id == R.id.image5) {
                        index = 4;
                    } else if (id == R.id.image6) {
                        index = 5;
                    }
                }
                // The index is widened to long inside the Event; clicking image4, for example,
                // sends Event(3L).
                pickerFragment.mutable10.j(new Event((long) index));
                return;
            default:
                CompletedActivity completedActivity = (CompletedActivity) target;
                // The Event carries Unit because observers need only the fact of the click, not a
                // value.
                completedActivity.getViewModel().clickEvent.j(new Event(kotlin.Unit.INSTANCE));
                return;
        }
    }
}
