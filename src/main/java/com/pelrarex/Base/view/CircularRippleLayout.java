/*
 * Adds a centred RippleView child to a RelativeLayout and animates that child's circle radius
 * upward while its alpha fades, repeating without end. init reads the styled attributes, then
 * builds the paint, adds the child, and creates the AnimatorSet. start and stop show or hide the
 * child and run or end the set, with running making repeated calls do nothing. In edit mode init
 * returns early, leaving rippleView and animatorSet null.
 */
package com.pelrarex.Base.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import app.StyleableIds;

public class CircularRippleLayout extends RelativeLayout {

    public Paint ripplePaint;
    public AnimatorSet animatorSet;
    public RippleView rippleView;
    public boolean running;

    public CircularRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircularRippleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {

        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.circularRippleLayout);

        try {
            int rippleColor = typedArray.getColor(2, getResources().getColor(android.R.color.holo_blue_bright));
            // The view has not been measured yet inside the constructor, so getMeasuredWidth is 0
            // and both this default and the radius default below are 0.
            float rippleStrokeWidth = typedArray.getDimension(4, getMeasuredWidth());
            float rippleRadius = typedArray.getDimension(1, (getMeasuredWidth()*2));

            // The default is 4px. This value is used as the stroke width of the ring style and is
            // also added to the radius when sizing the child.
            float rippleDistance = typedArray.getDimension(5, 4);
            int rippleDurationTime = typedArray.getInteger(0, 1000);
            String ripplType = typedArray.getString(3);
            //default is filled circle
            ripplType = TextUtils.isEmpty(ripplType) ? "0" : ripplType;

            if (ripplType != null) {
                initPaint(rippleColor, ripplType, rippleDistance);
            }

            rippleView = new RippleView(getContext(),ripplePaint, rippleStrokeWidth);
            // The child is a square of side (distance + radius) * 2. For example, radius 50 and
            // distance 4 give 108px, which leaves room for the stroke.
            LayoutParams rippleViewParams = new LayoutParams((int)(rippleDistance + rippleRadius) * 2,
                    (int)(rippleDistance + rippleRadius) * 2);
            // -1 is RelativeLayout.TRUE, which turns the centring rule on.
            rippleViewParams.addRule(CENTER_IN_PARENT, -1);
            addView(rippleView, rippleViewParams);
            // The child stays hidden until start.
            rippleView.setVisibility(View.INVISIBLE);

            createAnimators(rippleStrokeWidth, rippleRadius, rippleDurationTime);
        } finally {
            typedArray.recycle();
        }
    }

    public final void createAnimators(float rippleStrokeWidth, float rippleRadius, int rippleDurationTime) {

            animatorSet = new AnimatorSet();

            // The "radius" property is reached through RippleView.setRadius. It grows from the
            // stroke width to the full radius on each cycle, while alpha goes from 1 to 0 over the
            // same duration.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(rippleView, "radius", rippleStrokeWidth, rippleRadius);
            scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rippleView, "alpha", 1.0f, 0f);
            alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

            // The set's duration applies to both child animators, so each cycle lasts
            // rippleDurationTime milliseconds, 1000 by default.
            animatorSet.setDuration(rippleDurationTime);
            animatorSet.playTogether(scaleXAnimator, alphaAnimator);

            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public final void initPaint(int rippleColor, String rippleType, float rippleStrokeWidth) {
        ripplePaint = new Paint();
        ripplePaint.setColor(rippleColor);
        ripplePaint.setAntiAlias(true);

        // Only "1" gives a stroked ring; any other string gives a filled circle.
        if(rippleType.equals("1")) {
            ripplePaint.setStyle(Paint.Style.STROKE);
            ripplePaint.setStrokeWidth(rippleStrokeWidth);
        }
        else {
            ripplePaint.setStyle(Paint.Style.FILL);
            ripplePaint.setStrokeWidth(0);
        }
    }

    public void start() {
        if (running) {
            return;
        }

        rippleView.setVisibility(View.VISIBLE);
        animatorSet.start();
        running = true;
    }

    public void stop() {
        if (!running) {
            return;
        }

        // The set is ended before the child is hidden, and running is cleared so start can run
        // again.
        animatorSet.end();
        rippleView.setVisibility(View.INVISIBLE);
        running = false;
    }

    public static class RippleView extends View {

        public Paint paint;
        /**
         * Starts at the value passed in, which init makes the same as the animation's start value.
         */
        public float radius;

        public RippleView(Context context, Paint paint, float radius) {
            super(context);
            this.paint = paint;
            this.radius = radius;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The circle is centred in the child, and any radius beyond half the child's size is
            // clipped by its bounds.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }

        /**
         * Keep retains this setter, which is called only by name through the animator's "radius"
         * property.
         */
        @Keep
        public void setRadius(float radius) {
            this.radius = radius;
            invalidate();
        }
    }
}
