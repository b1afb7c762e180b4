/*
 * Reading this composition local without a provided ContactProvider throws an
 * IllegalStateException.
 */
package com.pelvatix.messaging.ui.provider

import androidx.compose.runtime.compositionLocalOf

val LocalContactProvider = compositionLocalOf<ContactProvider> {
    error("No Message app listener provided!.")
}
