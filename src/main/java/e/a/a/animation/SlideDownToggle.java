/*
 * Supplies the slide animations for a ToggleAnimator. createHideAnimator moves the view from rest
 * down by its own height, and createShowAnimator moves it from that offset back to rest. The base
 * class chooses which one to build, starts it and updates visibility from its callbacks.
 */
package e.a.a.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class SlideDownToggle extends ToggleAnimator
{
	/**
	 * Slides out the target component (down) when hiding. Slides in the target component (up) when
	 * revealing.
	 */
	public SlideDownToggle(View theview, boolean theshown, long theindurmillis, long theoutdurmillis)
	{
		super(theview, theshown, theindurmillis, theoutdurmillis);
	}

	@Override
	public Animator createHideAnimator(long thedurmillis)
	{
		// Height is read when the animator is built, so a 120 px view slides translationY from 0
		// to 120. A view not yet laid out has height 0 and does not move.
		float heightvalue = (float) view.getHeight();
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0.0f, heightvalue);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.setDuration(thedurmillis);
		return animator;
	}

	@Override
	public Animator createShowAnimator(long thedurmillis)
	{
		float heightvalue = (float) view.getHeight();
		ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", heightvalue, 0.0f);
		animator.setInterpolator(new DecelerateInterpolator());
		animator.setDuration(thedurmillis);
		return animator;
	}
}
