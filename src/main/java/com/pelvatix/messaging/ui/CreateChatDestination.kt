/*
 * Renders the chat creation screen for a back-stack entry. It hides the bottom bar and reads the
 * optional contactId argument. It then wires back to BackKeyPressedAction, opening a chat to
 * chat/<id> with chat/new popped, and new-channel to the channel/new route.
 */
package com.pelvatix.messaging.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.create.chat.CreateChatScreen

class CreateChatDestination(
    private val app: MessageAppListener,
    private val navController: NavHostController,
    private val onBackKeyPressed: () -> Unit
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        app.showOrHideBottomBar(false)
        // This is null when the entry has no arguments or no contactId value, and it is passed to
        // the screen unchanged.
        val contactId = navBackStackEntry.arguments?.getString("contactId")
        // The flag check means the message string is only built when debug logging is on.
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("createChatScreen contactIds: $contactId")
        }
        CreateChatScreen(
            contactId = contactId,
            onBackPressed = BackKeyPressedAction(navController, onBackKeyPressed),
            showChatMessage = ChatRouteNavigation(navController),
            onCreateChannel = ChannelNewNavigation(navController)
        )
    }
}
