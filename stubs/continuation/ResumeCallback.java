// Stand-in for kotlin.coroutines.Continuation under the name continuation.ResumeCallback.
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface ResumeCallback extends Continuation<Object> {

    /** The given continuation as a ResumeCallback: itself if it is one, else one that hands on to it. */
    static ResumeCallback of(Continuation<?> continuation) {
        if (continuation == null || continuation instanceof ResumeCallback) {
            return (ResumeCallback) continuation;
        }
        @SuppressWarnings("unchecked")
        Continuation<Object> target = (Continuation<Object>) continuation;
        return new ResumeCallback() {
            @Override
            public CoroutineContext getContext() {
                return target.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                target.resumeWith(result);
            }
        };
    }
}
