/*
 * Attaches a KeyboardLayoutListener, built from the current view and the callback, to that view's
 * global layout events.
 */
package com.ralnoren.ucaas.common.presentationlogic.utility

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

@Composable
fun KeyboardStateListener(
    onKeyBoardStateChange: (Boolean) -> Unit
) {
    val view = LocalView.current
    DisposableEffect(view) {
        val callback = KeyboardLayoutListener(
            view = view,
            onKeyBoardOpen = onKeyBoardStateChange
        )
        view.viewTreeObserver.addOnGlobalLayoutListener(callback)
        // Removing the listener on dispose, or when the view changes, keeps it from outliving the
        // view.
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(callback)
        }
    }
}
