/*
 * Forwards each message received on its looper to the FiberMessageHandler's messageHandler. When
 * that handler is null, it logs a warning and drops the message.
 */
package app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.pelrarex.Base.FiberMessageHandler;

import java.util.Objects;

public class UiMessageHandler extends Handler {
    public final FiberMessageHandler fiberHandler;

    public UiMessageHandler(FiberMessageHandler fiberMessageHandler, Looper looper) {
        super(looper);
        this.fiberHandler = fiberMessageHandler;
    }

    @Override
    public void handleMessage(Message message) {
        FiberMessageHandler fiberMessageHandler = this.fiberHandler;
        Objects.requireNonNull(fiberMessageHandler);
        // Message.obtain(message) makes a copy because the looper recycles the original once
        // handleMessage returns.
        Message obtain = Message.obtain(message);
        Handler handler = fiberMessageHandler.messageHandler;
        if (handler == null) {
            Log.w(FiberMessageHandler.TAG, "UI handler does not exist");
            return;
        }
        obtain.setTarget(handler);
        obtain.sendToTarget();
    }
}
