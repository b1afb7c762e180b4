package com.pelrarex.Base.presentationlogic.base

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Root of the home layout: a DrawerLayout whose drawer (drawerContent) holds side screens such as
 * settings and the roster, found by the fragments through R.id.drawer.
 */
class BaseDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr)
