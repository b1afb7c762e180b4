package com.rensatia.ui.video.sequin

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.rensatia.ui.util.gesture.GestureManager
import org.koin.core.qualifier.named

/**
 * Lets the people strip pan: the touch is reported to the screen gesture manager and left
 * unconsumed, so the strip's scroll view still scrolls.
 */
class StripTouchListener(private val fragment: PeopleLayoutFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        fragment.uiKoinInstance.get<GestureManager>(named("ScreenGestureManager")).onContentTouchEvent(event)
        return false
    }
}
