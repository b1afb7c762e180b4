/*
 * Navigation options that reuse the top entry when it already matches, and pop back to
 * "chat/view/{id}" as NavigateToChatsPopUpTo directs.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavOptionsBuilder

internal object NavigateToChatsOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = true
        navOptionsBuilder.popUpTo(route = "chat/view/{id}", popUpToBuilder = NavigateToChatsPopUpTo)
    }
}
