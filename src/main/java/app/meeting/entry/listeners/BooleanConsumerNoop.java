/*
 * Accepts a Boolean and does nothing further with it; one shared INSTANCE suffices because the
 * class holds no state.
 */
package app.meeting.entry.listeners;

import com.pelrarex.Base.entry.SplashActivity;

public final class BooleanConsumerNoop implements io.reactivex.rxjava3.functions.Consumer {
    public static final BooleanConsumerNoop INSTANCE = new BooleanConsumerNoop();

    @Override
    public final void accept(Object paramObject) {
        Boolean value = (Boolean) paramObject;
        String tag = SplashActivity.logTag;
    }
}
