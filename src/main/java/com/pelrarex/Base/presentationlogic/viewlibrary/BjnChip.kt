/*
 * Extends Chip unchanged, and a null attribute set leaves the chip with only its theme's default
 * styling.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.chip.Chip

class BjnChip @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : Chip(context, attrs)
