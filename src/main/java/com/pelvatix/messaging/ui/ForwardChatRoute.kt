/*
 * Composable route for forwarding a message: it hides the bottom bar, reads msg_id from the
 * back-stack entry and hands it to ForwardChatScreen. The screen's callbacks pop back, open the
 * chosen target chat using forwardOptions, or return to the chat list with popUpTo(0).
 */
package com.pelvatix.messaging.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.messaging.MessageAppListener
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.ui.messages.v2.ForwardChatScreen

internal class ForwardChatRoute(
    private val app: MessageAppListener,
    private val navController: NavHostController,
) : ComposableContent {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // Runs on every composition of this route, not only on first entry.
        app.showOrHideBottomBar(false)
        // A missing msg_id becomes "0", and any value that isn't a valid Long makes toLong() below
        // throw.
        val msgId = backStackEntry.arguments?.getString("msg_id") ?: "0"
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("MessagingApp", "app.nav: msgId $msgId")
        }

        ForwardChatScreen(
            msgId = msgId.toLong(),
            onBackPressed = PopBackActionForward(navController),
            showChatMessage = { targetChatId ->
                navController.navigate("chat/$targetChatId", forwardOptions)
            },
            showChats = { navController.navigate("chat/list"){ popUpTo(0) } },
        )
    }
}
