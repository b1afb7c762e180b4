package com.pelrarex.Base.presentationlogic.viewlibrary

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * MotionLayout used as the root of the home and meeting containers; the screens look it up
 * through their view parents and measure folds against it.
 */
class BjnMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr)
