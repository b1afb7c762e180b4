/*
 * A TextureView whose measured size shrinks to the ratioWidth:ratioHeight proportion inside the
 * sizes offered by its parent. setAspectRatio stores the ratio and requests a relayout. While
 * either part is 0, the offered sizes are used unchanged.
 */
package com.pelrarex.Base.meeting.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 *
 * A customized {@link TextureView} which maintains a specified aspect ratio (w:h).
 */
public final class AspectRatioTextureView extends TextureView {
    public int ratioWidth;
    public int ratioHeight;

    public AspectRatioTextureView(Context context) {
        this(context, null);
    }

    public AspectRatioTextureView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AspectRatioTextureView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used whatever the spec mode.
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = this.ratioWidth;
        if (width != 0) {
            int height = this.ratioHeight;
            if (height != 0) {
                // Integer arithmetic truncates. Example: 1080x1920 offered at 4:3 needs width 2560
                // for full height, which is too wide, so the result is 1080x810.
                if (widthSize < (heightSize * width) / height) {
                    setMeasuredDimension(widthSize, (widthSize * height) / width);
                    return;
                } else {
                    setMeasuredDimension((width * heightSize) / height, heightSize);
                    return;
                }
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }
    public final void setAspectRatio(int width, int height) {
        // Zero is accepted and turns the ratio off; a negative value throws.
        if (!(width >= 0 && height >= 0)) {
            throw new IllegalArgumentException(" width or height is invalid !!".toString());
        }
        this.ratioWidth = width;
        this.ratioHeight = height;
        requestLayout();
    }
}
