/*
 * Animates a view's layout width, height and uniform padding from their values at construction to
 * the given targets over 500 ms with an accelerating curve. Each frame recomputes all three by
 * linear interpolation and writes them back, so the view is laid out again as it grows or shrinks.
 */
package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SizeTransitionAnimation extends Animation {
   public View view;
   public int startWidth;
   public int startHeight;
   public int startPadding;
   public int endWidth;
   public int endHeight;
   public int endPadding;

   public SizeTransitionAnimation(View view, int endWidth, int endHeight, int endPadding) {
      this.view = view;
      // Start values are captured here, so before the view is laid out its width and height read
      // as 0.
      this.startWidth = view.getWidth();
      this.startHeight = view.getHeight();
      this.startPadding = view.getPaddingTop();
      this.endWidth = endWidth;
      this.endHeight = endHeight;
      this.endPadding = endPadding;
      this.setDuration(500L);
      this.setInterpolator(new AccelerateInterpolator());
   }

   @Override
   public void applyTransformation(float interpolatedTime, Transformation t) {
      ViewGroup.LayoutParams viewLayoutParams = this.view.getLayoutParams();
      // From width 100 to 300 at interpolatedTime 0.5 this gives 100 + (int)(200 × 0.5) = 200; the
      // int cast truncates toward zero.
      int width = this.startWidth + (int)((float)(this.endWidth - this.startWidth) * interpolatedTime);
      int height = this.startHeight + (int)((float)(this.endHeight - this.startHeight) * interpolatedTime);
      int padding = this.startPadding + (int)((float)(this.endPadding - this.startPadding) * interpolatedTime);
      viewLayoutParams.width = width;
      viewLayoutParams.height = height;
      this.view.setLayoutParams(viewLayoutParams);
      // The start padding comes from the top side alone, yet all four sides receive the same
      // value.
      this.view.setPadding(padding, padding, padding, padding);
   }
}
