/*
 * Extends FloatingActionButton unchanged, and @JvmOverloads produces a context-only constructor
 * for code and a context-plus-attributes constructor for XML.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.floatingactionbutton.FloatingActionButton

class BjnFloatingActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FloatingActionButton(context, attrs)
