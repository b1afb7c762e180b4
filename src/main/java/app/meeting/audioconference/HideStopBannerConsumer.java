/*
 * Rx consumer that hides the controller's stop banner on any emission. The controller subscribes
 * it to a two-second timer when stopping interpretation, so the banner disappears after that
 * delay.
 */
package app.meeting.audioconference;

import android.view.View;

import com.pelrarex.Base.view.RobottoTextView;

public final class HideStopBannerConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {

    @Override
    public void accept(Object it) {
        RobottoTextView banner = this.controller.stopBanner;
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }

    }

    public final LiveInterpretationController controller;

    public HideStopBannerConsumer(LiveInterpretationController controller) {
        this.controller = controller;
    }
}
