/*
 * When a preceding animation ends, starts an endless background-color pulse on a view for the
 * broadcasting indicator, taking both colors from the UI's context. A ValueAnimator drives the
 * pulse and sends each update to BackgroundColorAnimator. An attach-state listener ties the
 * animator to the view's window, so it runs only while the view is attached.
 */
package app.meeting.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.FacebookLiveInfoUI;

public class BroadcastingAnimatorListener extends AnimatorListenerAdapter {
    public final FacebookLiveInfoUI ui;
    public final View view;

    public BroadcastingAnimatorListener(FacebookLiveInfoUI ui, View view) {
        this.ui = ui;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Pulse the background between the two broadcasting colors indefinitely
        ArgbEvaluator evaluator = new ArgbEvaluator();
        Object[] colors = new Object[2];
        Context context = this.ui.context;
        colors[0] = context.getColor(R.color.broadcasting_bg);
        colors[1] = this.ui.context.getColor(R.color.broadcasting_bg_75);
        final ValueAnimator colorAnimator = ValueAnimator.ofObject(evaluator, colors);
        // A repeat count of -1 is ValueAnimator.INFINITE and mode 2 is REVERSE, so each one-second
        // run moves toward the other color and the next run comes back.
        colorAnimator.setRepeatCount(-1);
        colorAnimator.setRepeatMode(2);
        colorAnimator.setDuration(1000L);
        colorAnimator.addUpdateListener(new BackgroundColorAnimator(this.view));
        // Stop the pulse while the view is off screen and resume it when the view returns
        this.view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The started check keeps a repeated attach from restarting an animator that is
                // already running.
                if (!colorAnimator.isStarted()) {
                    colorAnimator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                colorAnimator.cancel();
            }
        });
        // The attach listener only fires on later changes, so a view that is already attached
        // needs this explicit start.
        if (this.view.isAttachedToWindow()) {
            colorAnimator.start();
        }
    }
}
