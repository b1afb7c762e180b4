/*
 * Builds a pulse that scales a view in X and Y together through a series of scale values spaced
 * evenly over each pulse. The set is not started here. With a delay between pulses, repeats come
 * from RepeatingAnimatorListener; without one, the animators loop on their own. The cancelled and
 * repeatCount fields are state shared with that listener, and repeatCount starts at -1, which the
 * listener treats as unlimited.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

public class ScalePulseAnimator {
   public boolean cancelled;
   public int repeatCount;
   public AnimatorSet animatorSet;

   public ScalePulseAnimator(View view, int pulseInterval, int pulseDelay, float[] points) {
      repeatCount = -1;
      // Needs at least two points. With 3 points the step is 0.5, placing keyframes at fractions
      // 0, 0.5 and 1.
      float step = (float)1 / (float)(points.length - 1);
      Keyframe[] keyframes = new Keyframe[points.length];
      float fraction = 0.0F;

      for(int i = 0; i < keyframes.length; ++i) {
         if (i < points.length) {
            keyframes[i] = Keyframe.ofFloat(fraction, points[i]);
         } else {
            keyframes[i] = Keyframe.ofFloat(fraction, points[points.length - 1]);
         }

         fraction += step;
      }

      PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", keyframes);
      PropertyValuesHolder pvScaleY = PropertyValuesHolder.ofKeyframe("scaleY", keyframes);
      ObjectAnimator scaleXAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX);
      ObjectAnimator scaleYAnimator = ObjectAnimator.ofPropertyValuesHolder(view, pvScaleY);
      this.animatorSet = new AnimatorSet();
      // Each pulse lasts pulseInterval milliseconds, and the set applies this duration to both
      // child animators.
      this.animatorSet.setDuration((long)pulseInterval);
      this.animatorSet.play(scaleXAnimator).with(scaleYAnimator);
      // With a delay the listener restarts the set; without one the animators loop on their own.
      if (pulseDelay != 0) {
         animatorSet.addListener(new RepeatingAnimatorListener(this, pulseDelay));
      } else {
         scaleXAnimator.setRepeatCount(-1);
         scaleYAnimator.setRepeatCount(-1);
      }
   }
}
