package com.pelvatix.messaging.ui.chat

import androidx.compose.runtime.Composable

// Empty slot contents.
internal val ChatIndicatorIcons: @Composable () -> Unit = { }
/**
 * Emits no composables, the same as ChatIndicatorIcons.
 */
internal val ChatIndicatorExtraIcons: @Composable () -> Unit = { }
