/*
 * Error consumer for caption requests: logs the throwable's message under the parent manager's
 * tag, and logs nothing when the message is null.
 */
package app.captions.pubnub;

import android.util.Log;

public final class PubNubErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final ClosedCaptionManager parent;

    public PubNubErrorLogger(ClosedCaptionManager closedCaptionManager) {
        this.parent = closedCaptionManager;
    }

    @Override
    public void accept(Object obj) {
        // The cast assumes every value passed in is a Throwable.
        String message = ((Throwable) obj).getMessage();
        if (message != null) {
            Log.e(this.parent.tag, message);
        }
    }
}
