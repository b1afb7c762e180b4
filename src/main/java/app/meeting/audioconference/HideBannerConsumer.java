/*
 * Rx consumer that ignores the emitted value and hides the controller's stop banner on any
 * emission. It does nothing when the banner view was not found.
 */
package app.meeting.audioconference;

import android.view.View;

import com.pelrarex.Base.view.RobottoTextView;

public final class HideBannerConsumer<T> implements io.reactivex.rxjava3.functions.Consumer {
    public final LiveInterpretationController controller;

    @Override
    public void accept(Object it) {
        RobottoTextView banner = this.controller.stopBanner;
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }

    }

    public HideBannerConsumer(LiveInterpretationController controller) {
        this.controller = controller;
    }
}
