package app.handler;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.request.Request;

import app.target.PreloadTarget;

/**
 * Main-thread handler callback. Kind 1 takes message 1, which carries a PreloadTarget whose load
 * has completed, and clears that target's request, so the preloaded resource goes back to the
 * cache. Any other message is left to the handler.
 */
public final class MainThreadCallback implements Handler.Callback {
    public final int kind;

    public MainThreadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (kind != 1 || message.what != 1) {
            return false;
        }
        PreloadTarget target = (PreloadTarget) message.obj;
        Request request = target.getRequest();
        if (request != null) {
            request.clear();
            target.setRequest(null);
        }
        return true;
    }
}
