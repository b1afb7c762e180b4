/*
 * Animator listener that applies each frame's animated colour as the background of every view in
 * the layout's overflowViews, so they change colour together.
 */
package app.actionmenu.tint;

import android.animation.ValueAnimator;
import android.view.View;

import com.pelrarex.Base.logged.actionmenu.ActionMenuLayout;

public final class ActionMenuTintUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ActionMenuLayout menuLayout;

    public ActionMenuTintUpdater(ActionMenuLayout actionMenuLayout) {
        this.menuLayout = actionMenuLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ActionMenuLayout actionMenuLayout = this.menuLayout;
        // The cast needs an animator that produces Integer values.
        int color = (Integer) valueAnimator.getAnimatedValue();
        for (View view : actionMenuLayout.overflowViews) {
            view.setBackgroundColor(color);
        }
    }
}
