/*
 * Extends MaterialCardView unchanged, and each constructor overload passes straight through to the
 * superclass's two-argument constructor.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView

class BjnCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialCardView(context, attrs)
