// Stands in for com.google.android.gms.wearable.MessageApi of the old play-services under its
// shrunk name c.c.a.a.h.d (its calls are c.c.a.a.h.h.d1).
package c.c.a.a.h;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class d {
    /** MessageApi.SendMessageResult */
    public static final class SendMessageResult implements Result {
        public final Status status;
        public final int requestId;

        public SendMessageResult(Status status, int requestId) {
            this.status = status;
            this.requestId = requestId;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public int getRequestId() {
            return requestId;
        }
    }
}
