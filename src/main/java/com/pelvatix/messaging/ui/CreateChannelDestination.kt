/*
 * Renders the channel creation screen. Back pops the stack, and a created chat opens chat/<id>
 * with the chat/new entry removed beneath it, so back does not return there.
 */
package com.pelvatix.messaging.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelvatix.messaging.ui.create.chat.channel.CreateChannelScreen

class CreateChannelDestination(private val navController: NavHostController){
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry){
        CreateChannelScreen(
            onBackPressed = PopBackAction(navController),
            showChatMessage = ChatRouteFromChannelNavigation(navController)
        )
    }
}
