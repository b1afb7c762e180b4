/*
 * Forwards a chat id to navigateToForwardChatScreen using the held nav controller.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

internal class ForwardChatNavigation(private val navController: NavHostController) : (Long) -> Unit {
    override fun invoke(id: Long) {
        navigateToForwardChatScreen(navController, id)
    }
}
