/*
 * Extends TextInputLayout unchanged, and both generated constructors delegate to its constructor
 * that takes a context and attributes.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputLayout

class BjnInputTextLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputLayout(context, attrs)
