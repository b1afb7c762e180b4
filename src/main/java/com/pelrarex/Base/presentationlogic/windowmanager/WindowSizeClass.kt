package com.pelrarex.Base.presentationlogic.windowmanager

/**
 * Size classes in ordinal order from COMPACT through MEDIUM to EXPANDED.
 */
enum class WindowSizeClass {
    COMPACT,
    MEDIUM,
    EXPANDED
}
