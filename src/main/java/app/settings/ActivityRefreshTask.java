package app.settings;

import com.cytatro.ux.settings.SubscriptionActivity;

/**
 * The subscription screen's handlers by the name its observers use: the same cases as
 * SubscriptionUiHandler, also as the wa.l_2 form the connection-state adapter takes.
 */
public final class ActivityRefreshTask extends SubscriptionUiHandler implements wa.l_2 {
    public ActivityRefreshTask(SubscriptionActivity activity, int caseIndex) {
        super(activity, caseIndex);
    }

    @Override
    public Object g(Object value) {
        return invoke(value);
    }
}
