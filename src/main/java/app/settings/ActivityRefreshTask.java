package app.settings;

import com.cytatro.ux.settings.SubscriptionActivity;

/**
 * The subscription screen's handlers by the name its observers use: the same cases as
 * SubscriptionUiHandler.
 */
public final class ActivityRefreshTask extends SubscriptionUiHandler {
    public ActivityRefreshTask(SubscriptionActivity activity, int caseIndex) {
        super(activity, caseIndex);
    }
}
