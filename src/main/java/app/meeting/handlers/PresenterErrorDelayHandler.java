package app.meeting.handlers;

import android.os.Handler;
import android.view.View;

import com.pelrarex.Base.meeting.ui.PresenterActivity;

public final class PresenterErrorDelayHandler implements io.reactivex.rxjava3.functions.Consumer {

    public final PresenterActivity activity;

    public PresenterErrorDelayHandler(PresenterActivity activity2) {

        this.activity = activity2;
    }

    @Override
    public final void accept(Object obj) {

        Throwable th = (Throwable) obj;
        // The flipper is hidden at once, and the error report waits 500 ms. new Handler() needs a
        // thread with a Looper.
        activity.outroOverlay.overlayFlipper.setVisibility(View.GONE);
        new Handler().postDelayed(new ErrorReportAction(activity, th), 500);
    }
}
