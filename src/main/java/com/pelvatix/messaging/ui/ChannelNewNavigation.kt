/*
 * A no-argument callback that opens the channel/new route and does not stack a duplicate if it is
 * already on top.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavHostController

class ChannelNewNavigation(
    private val navController: NavHostController
) : () -> Unit {
    override operator fun invoke() {
        navController.navigate("channel/new", singleTopNavigationOptions)
    }
}
