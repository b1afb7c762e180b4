package com.pelrarex.Base.presentationlogic.viewlibrary.tooltip

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The colour [colorRes] resolves to in [context]'s theme; transparent without a context. */
fun getColor(context: Context?, @ColorRes colorRes: Int): Int =
    context?.let { ContextCompat.getColor(it, colorRes) } ?: Color.TRANSPARENT
