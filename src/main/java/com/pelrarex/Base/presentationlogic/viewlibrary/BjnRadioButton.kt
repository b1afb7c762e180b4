/*
 * Extends MaterialRadioButton with no overrides, and the null default for attrs lets code create
 * it with only a context.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.radiobutton.MaterialRadioButton

class BjnRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialRadioButton(context, attrs)
