/*
 * Holds one shared composable lambda that shows the max participants dialog with the click handler
 * it is given.
 */
package com.pelvatix.messaging.ui.create.chat

import androidx.compose.runtime.Composable

/**
 * Source: [CreateChatScreen.kt]
 */
internal object CreateChatScreenSingletons {
    val maxParticipantsDialogLambda = @Composable { onClick: () -> Unit -> MaxParticipantsDialog(onClick) }
}
