package com.pelrarex.Base.meeting.ui.layouts.sequin

import android.content.Context
import android.util.AttributeSet
import com.pelrarex.Base.view.CircleImageView

/** The sequin tile's round profile picture (profilePic). */
class SequinCircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CircleImageView(context, attrs)
