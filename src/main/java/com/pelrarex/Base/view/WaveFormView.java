/*
 * Draws a row of vertical bars with random heights, centered in the view and mirrored about its
 * horizontal midline. onDraw builds every bar as a line segment and schedules another draw 200 ms
 * later, so the bars keep changing while the view is drawn. setTalkDetected switches to taller
 * bars that peak toward the middle of the row. Bar count, width and spark length come from
 * resources and are reloaded when density or the screen size class changes.
 */
package com.pelrarex.Base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import java.security.SecureRandom;

public class WaveFormView extends View
{
    public int barWidth;
    public int barCount;
    public int sparkLength;

    @BindColor(R.color.talk_detect_bar_color)
    public int mBarColor;

    public Paint barPaint;
    public boolean talkDetected;
    public float density;
    public int screenLayout;

    public WaveFormView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Binding must come before barPaint is created, because the paint takes its color from
        // mBarColor.
        ButterKnife.bind(this);
        updateDimensions();


        barPaint = new Paint();
        barPaint.setColor(mBarColor);
        barPaint.setAntiAlias(true);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public final void updateDimensions()
    {
        barCount = getResources().getInteger(R.integer.talk_detect_bar_count);
        barWidth = getResources().getDimensionPixelSize(R.dimen.talk_detect_bar_width);
        sparkLength = getResources().getDimensionPixelSize(R.dimen.talk_detect_spark_length);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        final float newDensity = getResources().getDisplayMetrics().density;
        final int newLayout = newConfig.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        boolean needsUpdate = false;

        if (density != newDensity || screenLayout != newLayout)
        {
            density = newDensity;
            screenLayout = newLayout;
            needsUpdate = true;
        }

        if (needsUpdate)
        {
            updateDimensions();
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        barPaint.setStrokeWidth(barWidth);
        SecureRandom rng = new SecureRandom();
        // Bars are barWidth wide with gaps of 2 * barWidth, so n bars span barWidth * (3n - 2).
        // For example, 10 bars of 4 px span 112 px and, in a 300 px view, start at (300 - 112) / 2
        // = 94.
        int totalBarWidth = barWidth * (3 * barCount - 2);
        int leftOffset = (getMeasuredWidth() - totalBarWidth) / 2;
        int barBaseLine = getMeasuredHeight() / 2;
        // Talking makes the random part up to five times longer.
        int randomRange = sparkLength * (talkDetected ? 5 : 1);
        // Each bar extends symmetrically above and below the base line.
        float offset = 0f;
        // Each bar takes four entries, x0, y0, x1 and y1, for Canvas.drawLines. offset lives
        // outside the loop so that y1 mirrors the y0 computed just before it.
        float[] pts = new float[4 * barCount];
        for (int i = 0; i < pts.length; i++)
        {
            switch (i % 4)
            {
                case 0:
                {
                    pts[i] = leftOffset;
                    break;
                }
                case 1:
                {
                    final float maxOffset = (totalBarWidth / 4f) - randomRange;
                    final float factor = pts.length / 2f;
                    // The peak grows with the entry index up to the middle of the array and
                    // shrinks after it. With 10 bars, factor is 20, so entries 1, 17, 21 and 37
                    // get 1, 17, 19 and 3. Near the middle, offset approaches maxOffset plus the
                    // random part, about totalBarWidth / 4. Without talk, this term is 0.
                    int sign = talkDetected ? ((float)i < factor ? i : pts.length - i) : 0;
                    offset = rng.nextInt(randomRange) + (maxOffset / factor) * sign;
                    pts[i] = barBaseLine - offset;
                    break;
                }
                case 2:
                {
                    pts[i] = leftOffset;
                    // Advances by one bar plus its gap for the next bar.
                    leftOffset += barWidth * 3;
                    break;
                }
                case 3:
                {
                    pts[i] = barBaseLine + offset;
                    break;
                }
            }
        }
        canvas.drawLines(pts, barPaint);
        // Requests the next frame in 200 ms, which keeps the bars moving.
        postInvalidateDelayed(200);
    }

    public void setTalkDetected(boolean talkDetected)
    {
        this.talkDetected = talkDetected;
    }
}
