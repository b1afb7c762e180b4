package com.rensatia.ui.video.sequin

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.rensatia.ui.util.gesture.GestureManager
import org.koin.core.qualifier.named

/** Hands touches on the gallery to the screen gesture manager, which turns them into flicks. */
class GalleryTouchListener(private val fragment: GalleryLayoutFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean =
        fragment.uiKoinInstance.get<GestureManager>(named("ScreenGestureManager")).onContentTouchEvent(event)
}
