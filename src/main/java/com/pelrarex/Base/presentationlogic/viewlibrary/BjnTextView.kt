/*
 * Gives MaterialTextView an open subclass whose defaults come from
 * R.style.TextAppearanceSubtitleRegular, which applies because defStyleAttr is passed as 0, while
 * XML attributes still override it.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.pelrarex.Base.R
import com.google.android.material.textview.MaterialTextView

open class BjnTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialTextView(context, attrs, 0, R.style.TextAppearanceSubtitleRegular)
