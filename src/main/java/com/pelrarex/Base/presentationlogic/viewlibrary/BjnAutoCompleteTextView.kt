/*
 * Extends MaterialAutoCompleteTextView with no added behaviour, so it can be built from XML or
 * from code under this package's name.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.MaterialAutoCompleteTextView

class BjnAutoCompleteTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialAutoCompleteTextView(context, attrs)
