/*
 * Restarts an animation after a fixed delay each time it ends, counting down the owning
 * ScalePulseAnimator's repeat budget. The owner's cancelled flag is cleared on start and set on
 * cancel. It keeps a cancelled animation from restarting when its end callback follows.
 */
package app.animation;

import android.animation.Animator;

public class RepeatingAnimatorListener implements Animator.AnimatorListener {
   public final int repeatDelay;
   public final ScalePulseAnimator owner;

   public RepeatingAnimatorListener(ScalePulseAnimator owner, int delay) {
      this.owner = owner;
      this.repeatDelay = delay;
   }

   @Override
   public void onAnimationStart(Animator animation) {
      this.owner.cancelled = false;
   }

   @Override
   public void onAnimationEnd(Animator animation) {
      if (!this.owner.cancelled) {
         // A count of 0 means no repeats remain; starting from 2 allows exactly two restarts.
         if (this.owner.repeatCount == 0) {
            return;
         }

         // -1 repeats without limit
         if (this.owner.repeatCount != -1) {
            this.owner.repeatCount--;
         }

         animation.setStartDelay(this.repeatDelay);
         animation.start();
      }

   }

   @Override
   public void onAnimationCancel(Animator animation) {
      this.owner.cancelled = true;
   }

   @Override
   public void onAnimationRepeat(Animator animation) {
   }
}
