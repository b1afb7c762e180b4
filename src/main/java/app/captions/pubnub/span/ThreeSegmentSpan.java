/*
 * Paints a span background that may wrap across lines using three drawables: an edge piece on the
 * start line, a full-width middle piece on each line strictly between startLine and endLine, and
 * an edge piece on the end line. On the start and end lines, which edge drawable is used depends
 * on whether the given left or right coordinate lies past the computed line edge.
 */
package app.captions.pubnub.span;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;

import kotlin.jvm.internal.Intrinsics;

public final class ThreeSegmentSpan extends PaddedLineSpan {
    public final Drawable leftDrawable;
    public final Drawable middleDrawable;
    public final Drawable rightDrawable;

    public ThreeSegmentSpan(int horizontalPadding, int verticalPadding, Drawable drawableLeft, Drawable drawableMid, Drawable drawableRight) {
        super(horizontalPadding, verticalPadding);
        Intrinsics.checkParameterIsNotNull(drawableLeft, "drawableLeft");
        Intrinsics.checkParameterIsNotNull(drawableMid, "drawableMid");
        Intrinsics.checkParameterIsNotNull(drawableRight, "drawableRight");

        this.leftDrawable = drawableLeft;
        this.middleDrawable = drawableMid;
        this.rightDrawable = drawableRight;
    }

    @Override
    public void drawBackground(Canvas canvas, Layout layout, int startLine, int endLine, int left, int right) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        Intrinsics.checkParameterIsNotNull(layout, "layout");

        int paragraphDirection = layout.getParagraphDirection(startLine);
        // A paragraph direction of -1 is right-to-left, so the start segment reaches to the line's
        // left edge minus padding; otherwise to its right edge plus padding. Example:
        // left-to-right, line right 200, padding 8 gives 208.
        int spanStartLineLeft = (int)(paragraphDirection == -1 ? layout.getLineLeft(startLine) - (float)this.horizontalPadding : layout.getLineRight(startLine) + (float)this.horizontalPadding);

        int spanStartLineBottom = this.lineBottomBound(layout, startLine);
        int spanStartLineTop = this.lineTopBound(layout, startLine);

        // Continuing the example, left 50 is not past 208, so leftDrawable covers 50 to 208; a
        // left beyond the edge switches to rightDrawable with the coordinates swapped so the
        // bounds stay ordered.
        if (left > spanStartLineLeft) {
            this.rightDrawable.setBounds(spanStartLineLeft, spanStartLineTop, left, spanStartLineBottom);
            this.rightDrawable.draw(canvas);
        } else {
            this.leftDrawable.setBounds(left, spanStartLineTop, spanStartLineLeft, spanStartLineBottom);
            this.leftDrawable.draw(canvas);
        }

        int line = startLine + 1;

        // Runs zero times when endLine is startLine or startLine + 1; each middle line is covered
        // from its left to its right edge, widened by horizontalPadding on both sides.
        while(line < endLine) {
            int middleLineTop = this.lineTopBound(layout, line);
            int middleLineBottom = this.lineBottomBound(layout, line);
            this.middleDrawable.setBounds((int)layout.getLineLeft(line) - this.horizontalPadding, middleLineTop, (int)layout.getLineRight(line) + this.horizontalPadding, middleLineBottom);
            this.middleDrawable.draw(canvas);
            ++line;
        }

        // The end segment's far edge takes the side opposite the start segment's: right edge plus
        // padding for right-to-left, left edge minus padding otherwise.
        int spanEndLineRight = (int)(paragraphDirection == -1 ? layout.getLineRight(startLine) + (float)this.horizontalPadding : layout.getLineLeft(startLine) - (float)this.horizontalPadding);
        int spanEndLineBottom = this.lineBottomBound(layout, endLine);
        int spanEndLineTop = this.lineTopBound(layout, endLine);
        // As on the start line, the drawable is chosen so the smaller coordinate is always the
        // left bound.
        if (spanEndLineRight > right) {
            this.leftDrawable.setBounds(right, spanEndLineTop, spanEndLineRight, spanEndLineBottom);
            this.leftDrawable.draw(canvas);
        } else {
            this.rightDrawable.setBounds(spanEndLineRight, spanEndLineTop, right, spanEndLineBottom);
            this.rightDrawable.draw(canvas);
        }
    }
}
