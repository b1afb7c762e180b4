/*
 * Meeting listener for video sharing. Each play shows a toast once per session and swaps the
 * session's state into the SwitchController. The first play also registers the controller's touch
 * and tap callbacks and adds the controller as a session listener. Pause and close release the
 * controller, and close also re-arms the toast.
 */
package app.meeting.overlay;

import android.content.Context;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.ToastInfoView;

import app.camera.control.MeetingSession;
import app.meeting.VideoShareSession;
import app.meeting.cameraswitch.SwitchController;
import app.meeting.GestureHandler;

public class ShareStartListener implements MeetingSession.MeetingListener {
    public Context context;
    public SwitchController videoShareController;
    /**
     * Cleared only by onVideoClose, so pausing and then playing again shows no second toast.
     */
    public boolean toastShown;
    public String shareStartedMessage;

    public ShareStartListener(Context context, SwitchController videoShareController) {
        this.context = context;
        this.videoShareController = videoShareController;
        shareStartedMessage = this.context.getResources().getString(
                R.string.videoShareStarted);
    }

    @Override
    public void onVideoPause() {
        this.videoShareController.release();
    }

    @Override
    public void onVideoClose() {
        this.videoShareController.release();
        this.toastShown = false;
    }

    @Override
    public void onVideoPlay() {
        if (!this.toastShown) {
            ToastInfoView.show(this.context, shareStartedMessage, 1);
            this.toastShown = true;
        }
        SwitchController controller = this.videoShareController;
        // The state is captured before the reset so savedState holds the pre-reset values. This
        // runs on every play, not just the first.
        controller.savedState = ((VideoShareSession) controller.session).captureState();
        ((VideoShareSession) controller.session).resetState();
        // register the gesture callbacks and the session listener only once
        if (!controller.started) {
            // Set before registering; nothing in this listener resets it, so the callbacks are
            // added at most once per controller.
            controller.started = true;
            GestureHandler gestureHandler = controller.gestureHandler;
            GestureHandler.TouchCallback touchCallback = controller.touchCallback;
            // The contains checks avoid duplicate entries if the callbacks were already registered
            // elsewhere.
            if (!gestureHandler.touchCallbacks.contains(touchCallback)) {
                gestureHandler.touchCallbacks.add(touchCallback);
            }
            GestureHandler tapHandler = controller.gestureHandler;
            GestureHandler.TapCallback tapCallback = controller.tapCallback;
            if (!tapHandler.tapCallbacks.contains(tapCallback)) {
                tapHandler.tapCallbacks.add(tapCallback);
            }
            ((VideoShareSession) controller.session).listeners.add(controller);
        }
    }

    @Override
    public void onVideoOpen() {

    }
}
