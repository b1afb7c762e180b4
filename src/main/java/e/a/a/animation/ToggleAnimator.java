/*
 * Runs a view's show and hide slides and tracks which side the view is on, leaving the actual
 * animators to subclasses. toggle() builds an animator through createShowAnimator or
 * createHideAnimator, registers this object as its listener and starts it. onAnimationStart and
 * onAnimationEnd then update the animating flag, the view's visibility and shown. show() and
 * hide() toggle only when shown differs from the request. A toggle that arrives during an
 * animation flips reversePending instead of starting a second animation.
 */
package e.a.a.animation;

import android.animation.Animator;
import android.util.Log;
import android.view.View;

public abstract class ToggleAnimator implements Toggleable, Animator.AnimatorListener
{
	public static final String TAG = ToggleAnimator.class.getSimpleName();
	public View view;
	public boolean shown;
	public long inDuration;
	public long outDuration;
	public boolean animating;
	public boolean reversePending;
	public Animator inAnimator;
	public Animator outAnimator;

	public ToggleAnimator(View theview, boolean theshown, long theindurmillis, long theoutdurmillis)
	{
		view = theview;
		shown = theshown;
		// Only negative durations throw; zero is accepted.
		if (0L > theindurmillis)
		{
			throw new IllegalArgumentException("Animation duration has to be positive integer");
		}

		if (inDuration != theindurmillis)
		{
			inDuration = theindurmillis;
			if (inAnimator != null)
			{
				inAnimator.removeListener(this);
				inAnimator = null;
			}
		}

		if (0L > theoutdurmillis)
		{
			throw new IllegalArgumentException("Animation duration has to be positive integer");
		}

		if (outDuration != theoutdurmillis)
		{
			outDuration = theoutdurmillis;
			if (outAnimator != null)
			{
				outAnimator.removeListener(this);
				outAnimator = null;
			}
		}
	}

	public void show()
	{
		if (shown)
		{
			return;
		}
		toggle();
	}

	public void hide()
	{
		if (!shown)
		{
			return;
		}
		toggle();
	}

	public void onAnimationCancel(Animator theanimator)
	{
		Log.w(TAG, "Beware! You are on the path to darkness");
	}

	/**
	 * shown flips only here, so it keeps its old value for the whole animation. After the flip, a
	 * true value sets the view INVISIBLE.
	 */
	public void onAnimationEnd(Animator theanimator)
	{
		shown = !shown;
		if (shown)
		{
			view.setVisibility(View.INVISIBLE);
		}

		animating = false;
	}

	public void onAnimationRepeat(Animator theanimator)
	{
		Log.w(TAG, "Beware! You are on the path to darkness");
	}

	public void onAnimationStart(Animator theanimator)
	{
		animating = true;
		view.setVisibility(View.VISIBLE);
	}

	public abstract Animator createHideAnimator(long thedurmillis);

	public abstract Animator createShowAnimator(long thedurmillis);

	public void toggle()
	{
		// A toggle during a running animation only flips the pending flag
		if (animating)
		{
			reversePending = !reversePending;
			return;
		}

		if (shown)
		{
			// Removing this listener from the previous animator keeps that animator's callbacks
			// from flipping shown a second time.
			if (outAnimator != null)
			{
				outAnimator.removeListener(this);
			}
			outAnimator = createShowAnimator(outDuration);
			outAnimator.addListener(this);
			outAnimator.start();
		}
		else
		{
			if (inAnimator != null)
			{
				inAnimator.removeListener(this);
			}
			inAnimator = createHideAnimator(inDuration);
			inAnimator.addListener(this);
			inAnimator.start();
		}
	}
}
