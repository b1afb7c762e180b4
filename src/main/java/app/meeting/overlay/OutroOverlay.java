/*
 * Controls the overlay flipper that covers the meeting screen, for the progress page and the
 * event-ended page. animateOutro plays a progress bar; when it finishes, it hides the overlay and
 * runs any camera or call start that was deferred until then. showEventEnded and showStatus fill
 * in the ended page. The callback passed in is cast to PresenterActivity when the animation ends,
 * so it must be that activity.
 */
package app.meeting.overlay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.camera.control.CameraHandler;
import app.camera.control.MeetingCallManager;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.InMeetingActivity;
import com.pelrarex.Base.meeting.ui.PresenterActivity;
import com.pelrarex.Base.services.model.EventDetails;
import com.pelrarex.Base.view.RobottoTextView;

/**
 * This class encapsulates logic required for showing up the outro-screen, and the "preparing
 * meeting" screen
 *
 */
public class OutroOverlay {

    /**
     * Declares no methods; the overlay uses it only to reach the presenter activity by casting.
     */
    public interface OutroCallback {

    }

    public Context context;
    public ViewFlipper overlayFlipper;
    public View welcomeView;
    public TextView outroMessage;
    public TextView outroInfo;
    public ProgressBar outroProgress;
    public ObjectAnimator progressAnimator;
    public EventDetails eventDetails;
    /**
     * When true, showEventEnded returns without changing any view.
     */
    public boolean outroDismissed;
    public TextView disclaimerText;
    public OutroCallback callback;
    public RobottoTextView connectingText;
    public RobottoTextView eventStatusText;
    public RobottoTextView moderatorEndText;
    public Button closeButton;
    public Button reconnectButton;
    public View buttonHolder;

    public OutroOverlay(Context context, OutroCallback callback, View rootView) {
        this.context = context;
        this.callback = callback;
        overlayFlipper = rootView.findViewById(R.id
                .overlay_screen_flipper);
        welcomeView = rootView.findViewById(R.id.welcome);
        connectingText = rootView.findViewById(R.id.event_connecting_text);
        eventStatusText = rootView.findViewById(R.id.event_status_text);
        moderatorEndText = rootView.findViewById(R.id.moderator_end_text);

        outroMessage = rootView.findViewById(R.id.in_outro_message);
        outroInfo = rootView.findViewById(R.id.in_outro_info);
        buttonHolder = rootView.findViewById(R.id.button_holder);
        closeButton = rootView.findViewById(R.id.close_button);
        reconnectButton = rootView.findViewById(R.id.reconnect_button);
        outroProgress = rootView.findViewById(R.id.in_outro_progress);
        disclaimerText = rootView.findViewById(R.id.disclaimer);
    }

    public final void animateOutro(long duration) {
        // Animates the bar's progress property from 0 to 100 over duration milliseconds, slowing
        // toward the end; for example, 3000 keeps the page up for about three seconds.
        progressAnimator = ObjectAnimator.ofInt(outroProgress, "progress", 0, 100);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Child 2 of the overlay flipper is the progress page; the flipper is shown only
                // once the animation actually starts.
                overlayFlipper.setDisplayedChild(2);
                overlayFlipper.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                overlayFlipper.setVisibility(View.GONE);
                InMeetingActivity activity = (PresenterActivity) callback;
                CameraHandler cameraHandler = activity.cameraHandlerRef;
                // Each deferred start runs at most once: its pending flag is cleared after
                // starting, so a later end cannot repeat it.
                if (cameraHandler.deferredStartPending) {
                    cameraHandler.startDeferred();
                    cameraHandler.deferredStartPending = false;
                }
                MeetingCallManager callManager = activity.callController;
                if (callManager.deferredStartPending) {
                    callManager.startDeferred();
                    callManager.deferredStartPending = false;
                }
                progressAnimator = null;
            }

            // Android also calls onAnimationEnd after a cancel, so a cancelled outro still hides
            // the overlay and runs the deferred starts.
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        progressAnimator.start();
    }

    /**
     * Shows child 1, the ended page, with the close button and the end-event text. When modEnded
     * is true, the reconnect button appears and the moderator line is hidden; when false, the
     * mod_end_event line appears and reconnect is hidden.
     */
    public void showEventEnded(boolean modEnded) {
        if(outroDismissed) {
            return;
        }
        overlayFlipper.setVisibility(View.VISIBLE);
        overlayFlipper.setDisplayedChild(1);
        closeButton.setVisibility(View.VISIBLE);
        welcomeView.setVisibility(View.GONE);
        // Text size comes from an integer resource, distinct from the one showStatus uses.
        eventStatusText.setScaledTextSize(context.getResources().getInteger(R.integer.event_end_status));
        eventStatusText.setText(context.getString(R.string.end_event_info));
        if (modEnded) {
            moderatorEndText.setVisibility(View.GONE);
            reconnectButton.setVisibility(View.VISIBLE);
        } else {
            moderatorEndText.setVisibility(View.VISIBLE);
            moderatorEndText.setText(R.string.mod_end_event);

            reconnectButton.setVisibility(View.GONE);

        }
    }

    /**
     * Changes only the status text and its size; flipper visibility and the displayed page stay as
     * they are.
     */
    public void showStatus(String status) {
        eventStatusText.setScaledTextSize(context.getResources().getInteger(R.integer.event_status));
        eventStatusText.setText(status);
    }
}
