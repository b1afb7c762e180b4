/*
 * Stateless shared error handler for PSTN disconnect failures. It writes the throwable's message
 * to an info log under TAG2 and also reports the full throwable through LogUtil.logError, changing
 * no state.
 */
package app.meeting.handlers;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import app.util.LogUtil;
import app.util.text.TextHelper;

import io.reactivex.rxjava3.functions.Consumer;

public final class PstnDisconnectErrorConsumer implements Consumer {
    public static final PstnDisconnectErrorConsumer INSTANCE = new PstnDisconnectErrorConsumer();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        Log.i(MeetMeActivity.TAG2, TextHelper.newBuilderWith("disconnect PSTN Dial In : Failed ").append(throwable.getMessage()).toString());
        LogUtil.logError("pstn disconnect failed", throwable);
    }
}
