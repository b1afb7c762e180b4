/*
 * Extends MaterialButton with no added behaviour, and XML inflates it through the constructor that
 * takes a context and attributes.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton

class BjnButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialButton(context, attrs)
