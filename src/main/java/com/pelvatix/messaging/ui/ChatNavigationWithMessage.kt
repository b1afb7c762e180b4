/*
 * Opens a chat by id, adding the message id as a query parameter only when one is given; both
 * branches apply handleBackKeyPressed inside the navigation options.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

internal class ChatNavigationWithMessage(
    private val navController: NavHostController,
    private val onBackKeyPressed: () -> Unit,
) :
    (Long, Long?) -> Unit {
    override fun invoke(chatId: Long, messageId: Long?) {
        // For example, chat 5 gives chat/5, and chat 5 with message 9 gives chat/5?msg_id=9.
        if (messageId != null)
            navController.navigate("chat/$chatId?msg_id=$messageId") {
                handleBackKeyPressed(navController, onBackKeyPressed)
            }
        else {
            navController.navigate("chat/$chatId") {
                handleBackKeyPressed(navController, onBackKeyPressed)
            }
        }
    }
}
