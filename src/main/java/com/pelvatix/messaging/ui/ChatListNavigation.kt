/*
 * Navigates to the chat list route, popping the back stack up to destination id 0 first.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

internal class ChatListNavigation(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate("chat/list") { popUpTo(0) }
    }
}
