// Stand-in for the inbox style that the code names notifications.InboxStyle (androidx.core's
// NotificationCompat.InboxStyle under another name, with its fields written directly). It extends
// the real InboxStyle and hands the fields on to it when the builder applies the style.
package notifications;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public class InboxStyle extends NotificationCompat.InboxStyle {

    public final int kind;
    public CharSequence bigContentTitle;
    public CharSequence summaryText;
    public boolean summarySet;
    public final List<CharSequence> lines = new ArrayList<>();

    public InboxStyle(int kind) {
        this.kind = kind;
    }

    @Override
    public void apply(NotificationBuilderWithBuilderAccessor builder) {
        if (bigContentTitle != null) {
            setBigContentTitle(bigContentTitle);
        }
        if (summarySet) {
            setSummaryText(summaryText);
        }
        for (CharSequence line : lines) {
            addLine(line);
        }
        lines.clear();
        super.apply(builder);
    }
}
