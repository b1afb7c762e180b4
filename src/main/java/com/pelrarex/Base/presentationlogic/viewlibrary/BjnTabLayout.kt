/*
 * Extends TabLayout unchanged, so tabs, indicators and listeners all behave as they do in the
 * superclass.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.tabs.TabLayout

class BjnTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TabLayout(context, attrs)
