/*
 * Composable route content that hides the bottom bar and passes the entry's arguments to
 * LoadConversation. Two navigation adapters, both built from the same controller, go with them.
 */
package com.pelvatix.messaging.ui

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.ui.messages.v2.LoadConversation

internal class ConversationContent(
    private val app: MessageAppListener,
    private val navController: NavHostController,
    private val onBackKeyPressed: () -> Unit) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        app.showOrHideBottomBar(false)
        // A null arguments bundle becomes an empty Bundle, so LoadConversation always receives a
        // non-null one.
        LoadConversation(
            backStackEntry.arguments ?: Bundle(),
            ChatListNavigation(navController),
            ChatNavigationWithMessage(navController, onBackKeyPressed)
        )
    }
}
