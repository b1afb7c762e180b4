/*
 * Prepares, without starting, an 800 ms decelerating animator that turns a view 180 degrees about
 * its vertical axis from its current rotation, for example from 30 to 210 degrees. An optional
 * update listener receives each frame. Callers start it through the public rotator field.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class RotateFlipAnimator {
   public static final String TAG = RotateFlipAnimator.class.getSimpleName();
   public ObjectAnimator rotator;
   public View view;
   public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();

   public RotateFlipAnimator(View view, ValueAnimator.AnimatorUpdateListener updateListener) {
      this.view = view;
      this.rotator = ObjectAnimator.ofFloat(view, "rotationY", new float[]{view.getRotationY(), this.view.getRotationY() + 180.0F});
      this.rotator.setInterpolator(DECELERATE_INTERPOLATOR);

      this.rotator.setDuration(800L);
      if (updateListener != null) {
         this.rotator.addUpdateListener(updateListener);
      }

   }
}
