/*
 * Animator listener that, on each frame, sets the current animated colour as the background of
 * every view in the layout's overflowViews, keeping them all in step.
 */
package app.actionmenu.tint;

import android.animation.ValueAnimator;
import android.view.View;

import com.pelrarex.Base.logged.actionmenu.ActionMenuLayout;

public final class ActionMenuTintListener implements ValueAnimator.AnimatorUpdateListener {
    public final ActionMenuLayout menuLayout;

    public ActionMenuTintListener(ActionMenuLayout actionMenuLayout) {
        this.menuLayout = actionMenuLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ActionMenuLayout actionMenuLayout = this.menuLayout;
        // The animator must emit Integer values or this cast fails.
        int color = (Integer) valueAnimator.getAnimatedValue();
        for (View view : actionMenuLayout.overflowViews) {
            view.setBackgroundColor(color);
        }
    }
}
