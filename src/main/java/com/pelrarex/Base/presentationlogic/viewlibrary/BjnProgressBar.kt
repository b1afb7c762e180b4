/*
 * Extends the platform ProgressBar rather than a Material component, and adds nothing to its
 * behaviour.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class BjnProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs)
