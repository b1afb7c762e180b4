/*
 * A gesture to act on: the mode it targets and its flick direction.
 */
package com.rensatia.ui.util.gesture

data class ScreenGesture(
    val mode: ScreenMode,
    val flickType: FlickType
)
