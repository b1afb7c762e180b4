/*
 * Stateless shared handler for failures to publish client capabilities: it logs the throwable
 * under a fixed message and takes no other action, so nothing is retried or shown to the user.
 */
package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.InMeetingActivity;

import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class CapabilitiesErrorConsumer implements Consumer {
    public static final CapabilitiesErrorConsumer INSTANCE = new CapabilitiesErrorConsumer();

    @Override
    public final void accept(Object error) {
        Throwable throwable = (Throwable) error;
        String tag = InMeetingActivity.TAG;
        LogUtil.logError("Publishing client capabilities failed", throwable);
    }
}
