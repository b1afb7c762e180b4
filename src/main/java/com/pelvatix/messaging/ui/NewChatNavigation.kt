/*
 * Navigates to the new-chat route, built as chat/new from the screen prefix.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

internal class NewChatNavigation(private val navController: NavHostController) : () -> Unit {
    private val screen = "chat"
    override fun invoke() {
        navController.navigate("$screen/new")
    }
}
