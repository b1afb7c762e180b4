/*
 * A callback that opens chat/<chatId>, for example chat/42, popping chat/new inclusively and
 * launching single-top.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

class ChatRouteNavigation(private val navController: NavHostController): (Long) -> Unit {
    override fun invoke(chatId: Long) {
        navController.navigate("chat/$chatId", chatNewNavigationOptions)
    }
}
