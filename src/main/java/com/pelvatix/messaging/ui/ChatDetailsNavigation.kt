/*
 * Navigates to the chat details route built from the chat's id, so id 42 gives chat/details/42.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController
import com.pelvatix.messaging.sdk.repo.model.Chat

internal class ChatDetailsNavigation(private val navController: NavHostController) : (Chat) -> Unit {
    override fun invoke(chat: Chat) {
        navController.navigate("chat/details/${chat.id}")
    }
}
