/*
 * Factory that gives each caller a new focus flag starting at false.
 */
package com.pelvatix.messaging.ui.messages.v2

import androidx.compose.runtime.mutableStateOf

val ForwardMessageFocusableState = { mutableStateOf(false) }
