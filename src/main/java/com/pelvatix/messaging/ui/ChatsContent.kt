/*
 * Composable route content for the chat list: it shows the bottom bar, then renders ChatsScreen
 * with the host's top app bar.
 */
package com.pelvatix.messaging.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.ui.chat.ChatsScreen

internal class ChatsContent(
    private val app: MessageAppListener,
    private val hostAppBar: @Composable  () -> Unit,
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        app.showOrHideBottomBar(true)
        // Selecting a chat opens chat/{id}, and the floating button opens chat/new, both through
        // the same controller.
        ChatsScreen(onNavigate = ChatSelectionNavigation(navController),
            onFabClicked = NewChatNavigation(navController), topAppBar = hostAppBar)
    }
}
