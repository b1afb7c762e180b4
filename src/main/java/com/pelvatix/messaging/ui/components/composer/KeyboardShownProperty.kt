package com.pelvatix.messaging.ui.components.composer

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Semantics flag telling whether the soft keyboard is shown for the composer's text field. */
val KeyboardShownKey = SemanticsPropertyKey<Boolean>("KeyboardShownKey")

fun SemanticsPropertyReceiver.setKeyboardShownProperty(shown: Boolean) {
    this[KeyboardShownKey] = shown
}
