/*
 * Reads a transcript view's styled attributes once, when constructed, into final fields: two pixel
 * margins and four drawables. Values come from the XML attribute set, falling back to the
 * TranscriptView style.
 */
package com.pelrarex.Base.meeting.closedcaptioning.transcriptview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.pelrarex.Base.R;

import app.StyleableIds;

import androidx.core.content.res.TypedArrayKt;

public final class TranscriptViewAttributeReader {

    public final int marginStart;
    public final int marginEnd;
    public final Drawable backgroundDrawable;
    public final Drawable iconDrawable;
    public final Drawable dividerDrawable;
    public final Drawable borderDrawable;

    public TranscriptViewAttributeReader(Context context, AttributeSet attributeSet) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.TRANSCRIPT_VIEW, 0, R.style.TranscriptView);

        // Indices are positions in the StyleableIds.TRANSCRIPT_VIEW array; a margin that is unset
        // in both sources becomes 0.
        this.marginStart = styledAttributes.getDimensionPixelSize(4, 0);
        this.marginEnd = styledAttributes.getDimensionPixelSize(5, 0);
        // getDrawableOrThrow throws IllegalArgumentException when the attribute is undefined, so
        // all four drawables are required.
        this.backgroundDrawable = TypedArrayKt.getDrawableOrThrow(styledAttributes, 0);
        this.iconDrawable = TypedArrayKt.getDrawableOrThrow(styledAttributes, 1);
        this.dividerDrawable = TypedArrayKt.getDrawableOrThrow(styledAttributes, 2);
        this.borderDrawable = TypedArrayKt.getDrawableOrThrow(styledAttributes, 3);
        // Returns the TypedArray to its pool; it must not be read after this.
        styledAttributes.recycle();
    }
}
