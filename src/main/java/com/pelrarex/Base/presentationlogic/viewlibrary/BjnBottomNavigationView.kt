/*
 * Subclasses BottomNavigationView without adding behaviour, and the generated overloads let both
 * XML inflation and code construct it.
 */
package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.bottomnavigation.BottomNavigationView

class BjnBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BottomNavigationView(context, attrs)
