/*
 * Composable route content that hides the bottom bar, reads the message and chat ids from the back
 * stack entry, and renders ChatMessagesScreen. Each of its callbacks is a small navigation or
 * listener adapter from this package, built around the same controller and app listener.
 */
package com.pelvatix.messaging.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.messages.v2.ChatMessagesScreen

internal class ChatMessagesContent(
    private val app: MessageAppListener,
    private val navController: NavHostController,
    private val onBackKeyPressed: () -> Unit) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        app.showOrHideBottomBar(false)
        // A missing argument bundle or msg_id falls back to "0", which the later toLong call turns
        // into 0.
        val msgId = backStackEntry.arguments?.getString("msg_id") ?: "0"
        // Bundle.getLong returns 0 for an absent key, and a null bundle also yields 0L.
        val chatId = backStackEntry.arguments?.getLong("id") ?: 0L
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("MessagingApp", "app.nav:chatId $chatId msgId $msgId")
        }
        ChatMessagesScreen(chatId = chatId,
            selectedMsgId= msgId.toLong(),
            onBackPressed = BackKeyNavigation(navController, onBackKeyPressed),
            onAppBarClick = ChatDetailsNavigation(navController),
            onVideoButtonClick = VideoButtonClickHandler(app),
            onSelectContactProfile = ContactProfileNavigation(navController),
            onCallButtonClick = CallButtonHandler(app),
            onChatBubbleClick = NoOpMessageClick,
            onChatForward =  ForwardChatNavigation(navController))
    }
}
