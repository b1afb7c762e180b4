package com.pelrarex.Base.meeting.ui.layouts.sequin

import android.content.Context
import android.util.AttributeSet

/** The sequin tile's initials circle (vAudioOnly): the client's initials view under the name the legacy layout uses. */
class CircularNameHolder @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.rensatia.ui.customviews.CircularNameHolder(context, attrs)
