/*
 * Extends ShapeableImageView without changes, so shape appearance attributes set in XML still
 * reach the superclass.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.imageview.ShapeableImageView

class BjnImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ShapeableImageView(context, attrs)
