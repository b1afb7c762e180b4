package app.attendee.control;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import app.util.text.TextHelper;

/**
 * Error consumer for the video-share stats request that clears the activity's videoStream
 * reference and logs the failure, with a fixed prefix, under the activity's log tag.
 */
public final class VideoShareStatsErrorHandler implements io.reactivex.rxjava3.functions.Consumer {
    public final AttendeeActivity activity;

    public VideoShareStatsErrorHandler(AttendeeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object item) {
        final AttendeeActivity activity = this.activity;
        final Throwable throwable = (Throwable) item;

        // videoStream is cleared before logging, so the activity holds no stream after a failed
        // stats call.
        activity.videoStream = null;
        TextHelper.logErrorMessage(throwable, TextHelper.newBuilderWith("Getting Video share stats failed : "), activity.logTag);
    }
}
