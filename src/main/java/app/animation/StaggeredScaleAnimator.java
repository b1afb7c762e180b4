/*
 * Builds one AnimatorSet that scales and fades every child of a container, each child starting
 * later than the one before. Each child gets separate X-scale, Y-scale and alpha animators with
 * the same duration and start delay, and all of them play together, so the stagger comes only from
 * the start delays. The delay argument is each animator's duration, and maxDelay is the gap
 * between successive children. The set is not started here.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class StaggeredScaleAnimator {
   public AnimatorSet animatorSet = new AnimatorSet();

   public StaggeredScaleAnimator(ViewGroup container, int delay, int maxDelay, float[] scales, float[] opacities) {
      ArrayList<Animator> animations = new ArrayList<>();
      // Needs at least two scales; with four, the step is 1/3 and keyframes fall at 0, 1/3, 2/3
      // and 1.
      float step = (float)1 / (float)(scales.length - 1);
      float fraction = 0.0F;
      Keyframe[] keyframes = new Keyframe[scales.length];

      for(int i = 0; i < keyframes.length; ++i) {
         keyframes[i] = Keyframe.ofFloat(fraction, scales[i]);
         fraction += step;
      }

      for(int i = 0; i < container.getChildCount(); ++i) {
         PropertyValuesHolder holderX = PropertyValuesHolder.ofKeyframe("scaleX", keyframes);
         PropertyValuesHolder holderY = PropertyValuesHolder.ofKeyframe("scaleY", keyframes);
         View child = container.getChildAt(i);
         ObjectAnimator scaleXAnimator = ObjectAnimator.ofPropertyValuesHolder(child, new PropertyValuesHolder[]{holderX});
         scaleXAnimator.setDuration((long)delay);
         // Child i starts maxDelay × i ms in; with maxDelay 100 the third child starts at 200 ms
         // and ends at 200 + delay.
         scaleXAnimator.setStartDelay((long)(maxDelay * i));
         ObjectAnimator scaleYAnimator = ObjectAnimator.ofPropertyValuesHolder(child, new PropertyValuesHolder[]{holderY});
         scaleYAnimator.setDuration((long)delay);
         scaleYAnimator.setStartDelay((long)(maxDelay * i));
         // The opacity values are spread evenly over the duration by ObjectAnimator itself, not
         // placed through the scale keyframes.
         ObjectAnimator opacityAnimator = ObjectAnimator.ofFloat(child, "alpha", opacities);
         opacityAnimator.setDuration((long)delay);
         opacityAnimator.setStartDelay((long)(maxDelay * i));
         animations.add(scaleXAnimator);
         animations.add(scaleYAnimator);
         animations.add(opacityAnimator);
      }

      animatorSet.playTogether(animations);
   }
}
