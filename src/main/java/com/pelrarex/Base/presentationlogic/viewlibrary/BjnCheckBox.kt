/*
 * Extends MaterialCheckBox without overrides, so its styling comes from the superclass defaults
 * and the XML attributes passed in.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.checkbox.MaterialCheckBox

class BjnCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialCheckBox(context, attrs)
