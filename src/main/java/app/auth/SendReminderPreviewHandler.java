/*
 * Callback for the send-reminder preview screen that ignores its argument and acts on the activity
 * it holds, picking the action by caseId. Both branches return Unit.
 */
package app.auth;

import com.cytatro.ux.sync.SendReminderPreviewActivity;

/**
 * caseId 0 plays the preview animation (playAnimation() on lottieView). Any other value closes the preview.
 */
public final class SendReminderPreviewHandler implements wa.l_2 {
    public final int caseId;
    public final SendReminderPreviewActivity activity;

    public SendReminderPreviewHandler(SendReminderPreviewActivity activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final Object g(Object object) {
        switch (caseId) {
            case 0:
                // Reads binding at call time, so it must be set before this runs.
                activity.binding.lottieView.playAnimation();
                return kotlin.Unit.INSTANCE;
            default:
                activity.finish();
                return kotlin.Unit.INSTANCE;
        }
    }
}
