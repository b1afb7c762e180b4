/*
 * Drawable that sizes itself to one line of text and draws that text centered in that size.
 */
package app.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/*
 * Drawable that draws a single text string centered in its bounds
 */
public class TextDrawable extends Drawable {
    public Paint paint;
    public String text;
    public int height;
    public int width;
    public float textSize;

    public TextDrawable(String text, float textSize, int textColor, Typeface font) {
        this.text = text;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(textColor);
        this.paint.setTextAlign(Paint.Align.CENTER);
        this.paint.setTextSize(textSize);
        this.paint.setTypeface(font);
        this.textSize = textSize;
        // The text must not be null, or length() throws. Width and height are measured once here
        // and are not recomputed when draw changes the text size.
        this.width = (int)this.paint.measureText(this.text, 0, this.text.length());
        // The height is the font's recommended line spacing at the given size.
        this.height = paint.getFontMetricsInt(null);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The bounds are used only when these public fields are negative. The constructor never
        // sets negative values, so this fallback applies only after the fields are changed.
        int width = this.width >= 0 ? this.width : bounds.width();
        int height = this.height >= 0 ? this.height : bounds.height();
        // A negative text size becomes half the smaller side, using integer division: a 40 by 21
        // area gives 21 / 2 = 10.
        float textSize = this.textSize < 0.0f ? Math.min(width, height) / 2 : this.textSize;
        this.paint.setTextSize(textSize);
        String text = this.text;
        // The text is centered within the intrinsic width measured from the bounds' left edge, not
        // around the center of the bounds.
        float centerX = (float)(bounds.left + width / 2);
        float centerY = (float)(bounds.top + height / 2);
        float descent = this.paint.descent();
        // The baseline is shifted so the glyphs sit centered on centerY. With ascent -30 and
        // descent 8 the shift is +11, so the baseline is drawn 11 px below centerY.
        canvas.drawText(text, centerX, centerY - ((this.paint.ascent() + descent) / 2.0f), this.paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
}
