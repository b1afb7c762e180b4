/*
 * Extends TextInputEditText with no overrides, and attributes given in XML pass unaltered to the
 * superclass constructor.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

class BjnInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs)
