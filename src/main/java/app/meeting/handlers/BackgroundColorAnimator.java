/*
 * Animator update listener that paints each animated color onto the view's existing background
 * drawable in place, so a shape or gradient background keeps its form while only its fill changes.
 */
package app.meeting.handlers;

import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import app.meeting.UiUtils;

public final class BackgroundColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final View view;

    public BackgroundColorAnimator(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.view;
        // The animated value is unboxed as an Integer, so the animator must produce Integer
        // colors, as ValueAnimator.ofArgb does.
        int color = (Integer) valueAnimator.getAnimatedValue();
        String tag = UiUtils.TAG;
        Drawable background = view.getBackground();
        // Only shape, gradient and plain color drawables are recolored; any other background type
        // is left unchanged before being set back on the view.
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(color);
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(color);
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }
        view.setBackground(background);
    }
}
