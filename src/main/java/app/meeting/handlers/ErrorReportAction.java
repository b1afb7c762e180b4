package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

public final class ErrorReportAction implements Runnable {
    public final Throwable error;
    public final PresenterActivity activity;

    public ErrorReportAction(PresenterActivity presenterActivity, Throwable error) {
        this.activity = presenterActivity;
        this.error = error;
    }

    @Override
    public final void run() {
        // Hands the captured error to the join error handler when this runnable runs.
        this.activity.joinErrorHandler.handleError(this.error);
    }
}
