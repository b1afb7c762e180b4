/*
 * Renders the chat details screen for a back-stack entry. It hides the bottom bar, then wires back
 * to popping the stack, contact selection to the contact route, and leaving a channel to the chat
 * list.
 */
package com.pelvatix.messaging.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.ui.details.ChatDetailsScreen

class ChatDetailsDestination(
    private val app: MessageAppListener,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        app.showOrHideBottomBar(false)
        // When the entry has no arguments, an empty Bundle is passed, so the screen always gets a
        // non-null bundle.
        ChatDetailsScreen(
            bundle = navBackStackEntry.arguments ?: Bundle(),
            onBackKeyPressed = PopBackAction(navController),
            onSelectContactProfile = NavigateToContactAction(navController),
            onLeftChannel = NavigateToChatListAction(navController)
        )
    }
}
