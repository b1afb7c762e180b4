package com.rensatia.ui.util.gesture

/** What a screen gesture acts on: zooming the content or swiping between pages. */
enum class ScreenMode {
    ZOOM,
    SWIPE
}
