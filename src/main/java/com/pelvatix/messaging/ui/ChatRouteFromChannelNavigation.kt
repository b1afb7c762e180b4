/*
 * Opens chat/<chatId>, for example chat/42, using chatNewOptionsSingleTop, which removes chat/new
 * from the back stack.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

class ChatRouteFromChannelNavigation(private val navController: NavHostController): (Long) -> Unit {
    override fun invoke(chatId: Long) {
        navController.navigate("chat/$chatId", chatNewOptionsSingleTop)
    }
}
