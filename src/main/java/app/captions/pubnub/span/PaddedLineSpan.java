/*
 * Base for spans that paint backgrounds behind laid-out text lines, giving subclasses the top and
 * bottom bounds of a line widened by verticalPadding; horizontalPadding is stored for subclasses
 * to apply.
 */
package app.captions.pubnub.span;

import android.graphics.Canvas;
import android.text.Layout;

import kotlin.jvm.internal.Intrinsics;

public abstract class PaddedLineSpan {
    public final int horizontalPadding;
    public final int verticalPadding;

    public PaddedLineSpan(int horizontalPadding, int verticalPadding) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }

    public abstract void drawBackground(Canvas canvas, Layout layout, int startLine, int endLine, int left, int right);

    /** Line bottom without the extra line spacing and the layout's bottom padding, plus the vertical padding. */
    public final int lineBottomBound(Layout layout, int line) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        int it = layout.getLineBottom(line);
        boolean isLastLine = line == layout.getLineCount() - 1;
        float spacingAdd = layout.getSpacingAdd();
        float spacingMultiplier = layout.getSpacingMultiplier();
        // Extra spacing exists when spacingAdd is non-zero or the multiplier is not 1, and it is
        // removed from every line but the last. Example: line tops 0 and 30 with add 0 and
        // multiplier 1.5 give lineHeight 30 - 30/1.5 = 10, so bottom 30 becomes 20, then 24 with
        // verticalPadding 4.
        boolean added = spacingAdd != (float)0 || spacingMultiplier != (float)1;
        if (added && !isLastLine) {
            float lineHeight = spacingAdd;
            // With a multiplier of 1 the extra spacing is just spacingAdd; otherwise it is the
            // full line height minus that height with the add removed and the scaling undone.
            if (Float.compare(spacingMultiplier, (float)1) != 0) {
                Intrinsics.checkParameterIsNotNull(layout, "$this$getLineHeight");
                lineHeight = (float)(layout.getLineTop(line + 1) - layout.getLineTop(line));
                lineHeight -= (lineHeight - spacingAdd) / spacingMultiplier;
            }

            it = (int)(it - lineHeight);
        }

        if (line == layout.getLineCount() - 1) {
            // Only the last line has the layout's bottom padding removed.
            it -= layout.getBottomPadding();
        }

        return it + this.verticalPadding;
    }

    public final int lineTopBound(Layout layout, int line) {
        Intrinsics.checkParameterIsNotNull(layout, "layout");
        int it = layout.getLineTop(line);
        // Only the first line has the layout's top padding removed before verticalPadding moves
        // the bound up.
        if (line == 0) {
            it -= layout.getTopPadding();
        }

        return it - this.verticalPadding;
    }
}
