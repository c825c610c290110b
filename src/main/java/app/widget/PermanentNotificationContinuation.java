/*
 * Keeps the saved state of a PermanentNotificationWorker's doWork call across suspensions. When o
 * resumes it, it saves the incoming result, sets the resume flag and passes this object back into
 * doWork.
 */
package app.widget;

import android.app.PendingIntent;
import android.widget.RemoteViews;

import com.cytatro.ux.widget.PermanentNotificationWorker;

import java.util.ArrayList;

public final class PermanentNotificationContinuation extends qa.c_2 {
    public final PermanentNotificationWorker worker;
    public Object result;
    public int resultFlags;
    /**
     * Fields from activeWorker through state are left for the worker to fill and read between
     * resumptions. Nothing in this class touches them.
     */
    public PermanentNotificationWorker activeWorker;
    public PendingIntent pendingIntent;
    public ArrayList items;
    public RemoteViews remoteViews;
    public int count;
    public int index;
    public v.s_2 state;

    public PermanentNotificationContinuation(PermanentNotificationWorker permanentNotificationWorker, oa.d_2 continuation) {
        super(continuation);
        this.worker = permanentNotificationWorker;
    }

    @Override
    public final Object o(Object obj) {
        this.result = obj;
        // Mark the call as a resumption of the suspended worker.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
