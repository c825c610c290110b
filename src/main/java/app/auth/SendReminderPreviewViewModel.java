package app.auth;

/**
 * State of the send-reminder preview screen: messageLive is the delayed event that starts the
 * animation, stateLive the event that leaves the preview.
 */
public final class SendReminderPreviewViewModel extends SyncStatusViewModel {
    public final androidx.lifecycle.e0_2 messageLive = delayedEvent;
    public final androidx.lifecycle.e0_2 stateLive = new androidx.lifecycle.e0_2();
}
