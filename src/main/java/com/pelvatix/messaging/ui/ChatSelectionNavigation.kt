/*
 * Opens a chat by appending its id to the "chat" route, so chat id 7 navigates to chat/7.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController
import com.pelvatix.messaging.sdk.repo.model.Chat

internal class ChatSelectionNavigation(private val navController: NavHostController) : (Chat) -> Unit {
    private val screen = "chat"
    override fun invoke(chat: Chat) {
        navController.navigate(screen+"/${chat.id}")
    }
}
