/*
 * Extends ChipGroup with no overrides, so its handling of child chips and their selection stays as
 * the superclass defines it.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.chip.ChipGroup

class BjnChipGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ChipGroup(context, attrs)
