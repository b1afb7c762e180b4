package com.pelrarex.Base.presentationlogic.viewlibrary.transcriptview

import android.content.Context
import android.util.AttributeSet
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView

/**
 * Text view that shows the closed caption transcript of the meeting.
 */
class BjnTranscriptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BjnTextView(context, attrs)
