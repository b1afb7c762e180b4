/*
 * Paints one drawable behind a span, stretched across the horizontal range between left and right
 * and vertically over the padded bounds of startLine taken from PaddedLineSpan.
 */
package app.captions.pubnub.span;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;

import kotlin.jvm.internal.Intrinsics;

public final class SingleDrawableSpan extends PaddedLineSpan {
    public final Drawable drawable;

    public SingleDrawableSpan(int horizontalPadding, int verticalPadding, Drawable drawable) {
        super(horizontalPadding, verticalPadding);
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        this.drawable = drawable;
    }

    @Override
    public void drawBackground(Canvas canvas, Layout layout, int startLine, int endLine, int left, int right) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(layout, "layout");

        int lineTop = this.lineTopBound(layout, startLine);
        int lineBottom = this.lineBottomBound(layout, startLine);
        // left and right may arrive in either order, so min and max keep the bounds ordered; e.g.
        // left 120 and right 40 give a drawable from 40 to 120.
        int triangleLeft = Math.min(left, right);
        int triangleRight = Math.max(left, right);
        this.drawable.setBounds(triangleLeft, lineTop, triangleRight, lineBottom);
        this.drawable.draw(canvas);
    }

}
