/*
 * Singleton error consumer for a failed Call Me disconnect. It writes the throwable's message to
 * the info log after a fixed prefix, and also passes the throwable to LogUtil.logError.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.LogUtil;
import app.util.text.TextHelper;

public final class PstnDisconnectErrorHandler implements io.reactivex.rxjava3.functions.Consumer {

    public static final PstnDisconnectErrorHandler INSTANCE = new PstnDisconnectErrorHandler();

    @Override
    public final void accept(Object error) {

        // The throwable must be non-null, because getMessage is called on it.
        Throwable throwable = (Throwable) error;
        String tag = MeetMeActivity.TAG;
        Log.i(
                tag,
                TextHelper.newBuilderWith(
                        "disconnect PSTN Call Me : Failed "
                ).append(throwable.getMessage()).toString()
        );
        LogUtil.logError("pstn Call Me disconnect failed", throwable);
    }
}
