/*
 * Callable action that navigates to the "chat/list" route, popping back-stack entries above
 * destination id 0.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

internal class NavigateToChatListAction(private val navController: NavHostController): () -> Unit{
    override fun invoke() {
        navController.navigate(route = "chat/list") {
            popUpTo(
                id = 0
            )
        }
    }
}
