/*
 * Lays out a floating menu in which child 0 is a toggle placed at the bottom centre and the later
 * children are stacked upward beside it. Each onLayout rebuilds two animator sets from the current
 * children. expandAnimSet rotates the toggle to 135 degrees, pops each visible item in with
 * staggered scale and alpha keyframes and darkens a background tint. collapseAnimSet turns the
 * rotation back, fades the items out and clears the tint. The set listeners show the items when
 * expanding starts, hide them when collapsing ends and keep expanded up to date.
 */
package com.pelrarex.Base.logged.actionmenu;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelrarex.Base.R;

import app.StyleableIds;
import app.actionmenu.tint.ActionMenuTintListener;
import app.actionmenu.tint.ActionMenuTintUpdater;

import java.util.ArrayList;

public class ActionMenuLayout extends ViewGroup
{
    /**
     * Rebuilt on every layout pass. Its animators are played with no ordering between them, so
     * they all start together.
     */
    public AnimatorSet collapseAnimSet;

    /**
     * Null until the first onLayout. Its animators keep their own durations and start delays.
     */
    public AnimatorSet expandAnimSet;

    public int shortDuration;

    public int longDuration;

    /**
     * Milliseconds added to the expand start delay for each stacked item: with a step of 50, items
     * 0, 1 and 2 start at 0, 50 and 100.
     */
    public int startDelayStep;

    /**
     * Expand animators for the current layout pass; onLayout clears and refills this list before
     * handing it to expandAnimSet.
     */
    public ArrayList<Animator> animators = new ArrayList<>();

    /**
     * Extra views that are shown and hidden together with the menu items; onLayout neither
     * positions nor animates them.
     */
    public ArrayList<View> overflowViews = new ArrayList<>();

    /**
     * Pixel distance from the toggle's right edge to the first item's right edge. Each later item
     * moves a further itemSpacingX.
     */
    public int baseOffsetX;

    public int baseOffsetY;

    public int itemSpacingX;

    public int itemSpacingY;

    /**
     * Changes only when an expand or collapse set ends, so during either animation it still holds
     * the previous state.
     */
    public boolean expanded;

    public Animator.AnimatorListener expandListener = new Animator.AnimatorListener()
    {
        @Override
        public void onAnimationStart(Animator animation)
        {
            // The items must be visible before their scale and alpha animations start, or the
            // pop-in could not be seen.
            setItemsVisible(ActionMenuLayout.this, true);
        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            expanded = true;
        }

        @Override
        public void onAnimationCancel(Animator animation)
        {

        }

        @Override
        public void onAnimationRepeat(Animator animation)
        {

        }
    };

    public Animator.AnimatorListener collapseListener = new Animator.AnimatorListener()
    {
        @Override
        public void onAnimationStart(Animator animation)
        {

        }

        @Override
        public void onAnimationEnd(Animator animation)
        {
            expanded = false;
            // Hiding the items only after the set ends lets the alpha fade play out first.
            setItemsVisible(ActionMenuLayout.this, false);
        }

        @Override
        public void onAnimationCancel(Animator animation)
        {

        }

        @Override
        public void onAnimationRepeat(Animator animation)
        {

        }
    };

    public ActionMenuLayout(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        // Preview rendering returns here and leaves collapseAnimSet null, which is why
        // onFinishInflate checks for null.
        if(isInEditMode())
        {
            return;
        }
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, StyleableIds.actionMenuLayoutAttrs, 0, 0);


        try
        {
            baseOffsetX = typedArray.getDimensionPixelSize(0, 0);
            baseOffsetY = typedArray.getDimensionPixelSize(1, 0);
            itemSpacingX = typedArray.getDimensionPixelSize(2, 0);
            itemSpacingY = typedArray.getDimensionPixelSize(3, 0);
        }
        finally
        {
            typedArray.recycle();
        }

        shortDuration = context.getResources()
                .getInteger(R.integer.action_anim_short);
        longDuration = context.getResources()
                .getInteger(R.integer.action_anim_long);
        startDelayStep = context.getResources()
                .getInteger(R.integer.anim_start_delay);
        // collapseAnimSet exists from construction, and each onLayout replaces it with a set of
        // that layout's animators. expandAnimSet stays null until the first layout.
        collapseAnimSet =  new AnimatorSet();
        collapseAnimSet.addListener(collapseListener);
        collapseAnimSet.setDuration(shortDuration);

    }

    public static void setItemsVisible(
            ActionMenuLayout actionMenuLayout,
            boolean visible)
    {
        // Starts at 1 to skip the toggle. Every later child is cast to ActionMenuItem, so those
        // children must be of that type.
        for(int itr = 1; itr < actionMenuLayout.getChildCount(); itr++)
        {
            ActionMenuItem actionItem =
                    (ActionMenuItem)actionMenuLayout.getChildAt(itr);
            // INVISIBLE rather than GONE keeps hidden items in the layout, because onLayout skips
            // only GONE children. ActionMenuItem turns this request into GONE while its action is
            // disabled.
            actionItem.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
        for(View view : actionMenuLayout.overflowViews)
        {
            view.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    private float[] getAlphaAnimValues()
    {
        TypedArray alphaArray = getResources().obtainTypedArray(R.array.action_anim_alpha);
        float[] alpha = new float[alphaArray.length()];
        for(int itr = 0; itr < alphaArray.length(); itr++)
        {
            // Fractions are read with base 1, so a resource value of 50% reads as 0.5.
            alpha[itr] = alphaArray.getFraction(itr, 1, 1, 1.0f);
        }
        alphaArray.recycle();
        return alpha;
    }

    private Animator getCollapseBGAnim()
    {
        int startColor = getResources().getColor(R.color.black_70);
        int endColor = getResources().getColor(R.color.transparent);
        // ArgbEvaluator blends each colour channel separately. Unlike the expand version, this
        // animator sets no duration of its own and is played only inside collapseAnimSet.
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.addUpdateListener(new ActionMenuTintListener(this));
        return animator;
    }

    private Animator getExpandBGAnim()
    {
        int startColor = getResources().getColor(R.color.transparent);
        int endColor = getResources().getColor(R.color.black_70);
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.setDuration(shortDuration);
        animator.addUpdateListener(new ActionMenuTintUpdater(this));
        return animator;
    }

    private Keyframe[] getScaleFrames()
    {
        TypedArray scaleArray = getResources().obtainTypedArray(R.array.action_anim_scale);
        int length = scaleArray.length();
        float[] scale = new float[length];
        for(int itr = 0; itr < scaleArray.length(); itr++)
        {
            scale[itr] = scaleArray.getFraction(itr, 1, 1, 1.0f);
        }
        scaleArray.recycle();

        Keyframe[] keyframes = new Keyframe[length];
        // Four scale values are read and placed at 0, 30%, 70% and 100% of an item's animation, so
        // R.array.action_anim_scale needs at least four entries.
        keyframes[0] = Keyframe.ofFloat(0.0f, scale[0]);
        keyframes[1] = Keyframe.ofFloat(0.3f, scale[1]);
        keyframes[2] = Keyframe.ofFloat(0.7f, scale[2]);
        keyframes[3] = Keyframe.ofFloat(1.0f, scale[3]);
        return keyframes;
    }

    private void setUpMenuAnimation(View view)
    {
        // The expand rotation goes into animators and its reverse goes into the current
        // collapseAnimSet. This must therefore run after onLayout has replaced that set.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "rotation", 0.0f, 135f);
        animation.setDuration(shortDuration);
        animators.add(animation);


        animation = ObjectAnimator.ofFloat(view, "rotation", 135f, 0.0f);
        collapseAnimSet.play(animation);
    }

    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        // Starts the empty set built in the constructor once, so that its end listener hides the
        // items and marks the menu as collapsed right after inflation.
        if(collapseAnimSet != null && collapseAnimSet.isStarted() == false)
        {
            collapseAnimSet.start();
        }
    }

    @Override
    public void onLayout(
            boolean changed,
            int left,
            int top,
            int right,
            int bottom)
    {
        int count = 0;

        // The first child sits at the bottom centre; the others are stacked above it.
        View basePointView = getChildAt(0);
        // Half the horizontal padding is added to the measured width: a measured width of 100 with
        // padding of 10 and 10 gives a width of 110.
        int width = basePointView.getMeasuredWidth() + (basePointView.getPaddingLeft() + basePointView.getPaddingRight()) / 2;
        int height = basePointView.getMeasuredHeight() + (basePointView.getPaddingTop() + basePointView.getPaddingBottom()) / 2;
        // Uses right / 2 as the centre: with right at 1080 and a width of 110, baseLeft is 595 and
        // the toggle spans 485 to 595.
        int baseLeft = right / 2 + width / 2;
        int baseTop = bottom - height;
        basePointView.layout(baseLeft - width, baseTop, baseLeft, baseTop + height);

        // Both lists are rebuilt from scratch on each pass so that animators from an earlier
        // layout do not pile up.
        animators.clear();
        collapseAnimSet = new AnimatorSet();
        collapseAnimSet.addListener(collapseListener);
        collapseAnimSet.setDuration(shortDuration);
        setUpMenuAnimation(basePointView);

        for(int itr = 1; itr < getChildCount(); itr++)
        {

            View child = getChildAt(itr);
            int childWidth, childHeight;
            // GONE children, such as disabled ActionMenuItems, get no position, no animators and
            // no count step, so they leave no gap.
            if(child.getVisibility() != GONE)
            {
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();


                int offsetleft = baseLeft + baseOffsetX + count * itemSpacingX;
                // Bottom edge of the item. With baseTop 1800, baseOffsetY 20, itemSpacingY 10 and
                // a child height of 100, item 0 ends at 1780 and item 1 at 1670, so each row rises
                // by this child's height plus itemSpacingY.
                int offsetright = baseTop - (baseOffsetY + count * itemSpacingY) - count * childHeight;

                child.layout(offsetleft - childWidth, offsetright - childHeight, offsetleft, offsetright);

                Keyframe[] scaleFrames = getScaleFrames();

                PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX", scaleFrames);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY", scaleFrames);

                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(child, scaleX);
                animation.setDuration(longDuration);
                // The delay grows with count, so items pop in one after another from the toggle
                // upward.
                animation.setStartDelay(startDelayStep * count);
                animators.add(animation);

                animation = ObjectAnimator.ofPropertyValuesHolder(child, scaleY);
                animation.setDuration(longDuration);
                animation.setStartDelay(startDelayStep * count);
                animators.add(animation);

                animation = ObjectAnimator.ofFloat(child, "alpha", getAlphaAnimValues());
                animation.setDuration(longDuration);
                animation.setStartDelay(startDelayStep * count);
                animators.add(animation);

                animation = ObjectAnimator.ofFloat(child, "alpha", 1.0f, 0.0f);
                collapseAnimSet.play(animation);

                ++count;
            }
        }
        Animator bgAnimator = getExpandBGAnim();
        animators.add(bgAnimator);
        expandAnimSet = new AnimatorSet();
        expandAnimSet.addListener(expandListener);
        // All animators start at once; only the per-item start delays make them run in sequence.
        expandAnimSet.playTogether(animators);
        bgAnimator = getCollapseBGAnim();
        collapseAnimSet.play(bgAnimator);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // measureChildren skips GONE children, in the same way that onLayout does.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

}
