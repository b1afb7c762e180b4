// Stand-in for SublimePicker's SimpleMonthView: draws one month as a grid of day numbers, marking the selected day
// and today and greying days outside the enabled range. Field names are the ones its caller sets.
package com.appeaser.sublimepickerlibrary.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public class SimpleMonthView extends View {
    /** Day-click listener. */
    public interface b {
        default void onDayClick(SimpleMonthView view, Calendar day) {
        }
    }

    /** Redraw hook for the accessibility node tree. */
    public final class TouchHelper {
        public void invalidateRoot() {
            invalidate();
        }
    }

    public b o0;
    public boolean y;            // fixed number of week rows
    public int n0 = 6;           // week rows
    public int a0 = 32;          // row height (px)
    public int c0 = -1;          // selected day
    public int U;                // month
    public int V;                // year
    public boolean b0;           // month contains today
    public int d0 = -1;          // today
    public final Calendar k0 = Calendar.getInstance();
    public int h0;               // weekday of day 1
    public int e0 = Calendar.SUNDAY; // first weekday
    public int i0 = 1;           // first enabled day
    public int j0 = 31;          // last enabled day
    public int g0 = 31;          // days in month
    public final int f0 = 7;     // columns
    public final TouchHelper m0 = new TouchHelper();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setOnTouchListener(this::onTouch);
    }

    /** Empty cells before day 1. */
    public int findDayOffset() {
        return (h0 < e0 ? h0 + f0 : h0) - e0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), a0 * n0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) f0;
        paint.setTextSize(a0 * 0.45f);
        for (int day = 1; day <= g0; day++) {
            int index = findDayOffset() + day - 1;
            float cx = cell * (index % f0) + cell / 2;
            float cy = a0 * (index / f0) + a0 / 2f;
            boolean enabled = day >= i0 && day <= j0;
            if (day == c0) {
                paint.setColor(Color.rgb(33, 150, 243));
                canvas.drawCircle(cx, cy, a0 * 0.45f, paint);
            }
            paint.setColor(day == c0 ? Color.WHITE : !enabled ? Color.LTGRAY : (b0 && day == d0) ? Color.rgb(33, 150, 243) : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    private boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0) {
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
        int column = (int) (event.getX() * f0 / getWidth());
        int row = (int) (event.getY() / a0);
        int day = row * f0 + column - findDayOffset() + 1;
        if (day >= i0 && day <= j0 && day <= g0 && o0 != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(V, U, day);
            o0.onDayClick(this, c);
        }
        return true;
    }
}
