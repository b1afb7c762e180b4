/*
 * A two-state flag, visible or gone, private to this file.
 */
package com.pelvatix.messaging.ui.util

private enum class Visibility {
    VISIBLE,
    GONE
}
