package com.ralnoren.ucaas.common.presentationlogic.utility

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Layout listener that reports whether the soft keyboard is shown, calling [onKeyBoardOpen] each
 * time that state changes.
 */
class KeyboardLayoutListener(
    private val view: View,
    private val onKeyBoardOpen: (Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var isKeyboardOpen: Boolean? = null

    override fun onGlobalLayout() {
        val open = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
        if (open != isKeyboardOpen) {
            isKeyboardOpen = open
            onKeyBoardOpen(open)
        }
    }
}
