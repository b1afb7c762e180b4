/*
 * Hides the outro overlay flipper at once, then posts an ErrorReportAction with the activity and
 * the throwable to run 500 ms later.
 */
package app.meeting.handlers;

import android.os.Handler;
import android.view.View;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

public final class PresenterErrorDelayHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final PresenterActivity activity;

    public PresenterErrorDelayHandler(PresenterActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void accept(Object error) {

        Throwable throwable = (Throwable) error;
        activity.outroOverlay.overlayFlipper.setVisibility(View.GONE);
        // The no-argument Handler binds to the calling thread's Looper, so this consumer must run
        // on a thread that has one.
        new Handler().postDelayed(new ErrorReportAction(activity, throwable), 500);
    }
}
