/*
 * An empty composable slot for text items: calling it draws nothing.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.runtime.Composable

val chatTextItemLambda: @Composable () -> Unit = {
}
