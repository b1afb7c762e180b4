package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import app.util.text.TextHelper;

/**
 * Error consumer for the watermark info request that logs the failure, with a fixed prefix, under
 * the activity's log tag and leaves the watermark logo unchanged.
 */
public final class WaterMarkErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public WaterMarkErrorHandler(AttendeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object item) {
        final AttendeeActivity activity = this.activity;
        final Throwable throwable = (Throwable) item;
        TextHelper.logErrorMessage(throwable, TextHelper.newBuilderWith("Getting Water mark info failed : "), activity.logTag);
    }
}
