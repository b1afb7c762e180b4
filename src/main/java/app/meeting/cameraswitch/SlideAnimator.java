/*
 * Slides a view vertically between translationY 0 and a given offset, reversing direction on each
 * toggle call. Each direction's ObjectAnimator is built lazily, cached and reused; resetAnimators
 * drops both, so the next toggle rebuilds them with the new offset. The class listens to its own
 * animators and uses the start and end callbacks to flag a running slide, so toggles in between
 * are ignored.
 */
package app.meeting.cameraswitch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class SlideAnimator implements Animator.AnimatorListener {

    public Animator hideAnimator;
    public Animator showAnimator;
    public long hideDuration;
    public long showDuration;

    public View view;
    /**
     * After a toggle, true means the last slide went to offset and false means it went back to 0;
     * the constructor's initial value seeds it.
     */
    public boolean shown;
    public boolean animating = false;
    public int offset;

    public SlideAnimator(View view, boolean initial, long show, long hide, int offset) {
        this.view = view;
        this.shown = initial;

        // Zero passes this check; only negative durations throw.
        if (0 > show) throw new IllegalArgumentException("Animation duration has to be positive integer");
        if (showDuration != show) {
            showDuration = show;
            if (hideAnimator != null) {
                hideAnimator.removeListener(this);
                hideAnimator = null;
            }
        }

        if (0 > hide) throw new IllegalArgumentException("Animation duration has to be positive integer");
        if (hideDuration != hide) {
            hideDuration = hide;
            if (showAnimator != null) {
                showAnimator.removeListener(this);
                showAnimator = null;
            }
        }



        this.offset = offset;
    }

    /**
     * Cancelling comes before removing the listener, and nulling the fields makes toggle rebuild
     * both animators with newOffset.
     */
    public void resetAnimators(int newOffset) {
        this.offset = newOffset;
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator.removeListener(this);
            hideAnimator = null;
        }
        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeListener(this);
            showAnimator = null;
        }
    }

    public void toggle() {
        if (animating) return;

        // Example with offset 200: a toggle while shown is false runs hideAnimator from 0 to 200
        // over showDuration and sets shown true; the next runs showAnimator from 200 to 0 over
        // hideDuration and sets shown false.
        if (shown) {
            if (showAnimator == null) {
                long duration = hideDuration;
                showAnimator = ObjectAnimator.ofFloat(view, "translationY", offset, 0)
                        .setDuration(duration);
                ((ObjectAnimator)showAnimator).setInterpolator(new DecelerateInterpolator());
                showAnimator.addListener(this);
            }

            showAnimator.start();
            shown =false;
        } else {
            if (hideAnimator == null) {
                long duration = showDuration;

                hideAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, offset)
                        .setDuration(duration);
                ((ObjectAnimator)hideAnimator).setInterpolator(new DecelerateInterpolator());
                hideAnimator.addListener(this);
            }
            hideAnimator.start();
            shown = true;
        }
    }

    public void applyOffset(int offset) {
        resetAnimators(offset);
        // Jumps straight to the resting position for the new offset without animating: offset when
        // shown, else 0.
        view.setTranslationY(shown ? offset : 0);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        animating = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animating = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
