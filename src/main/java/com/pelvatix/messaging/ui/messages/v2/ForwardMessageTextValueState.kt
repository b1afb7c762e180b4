/*
 * Factory that returns a new text state, empty at start, per call.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.runtime.mutableStateOf

val ForwardMessageTextValueState = { mutableStateOf("") }
