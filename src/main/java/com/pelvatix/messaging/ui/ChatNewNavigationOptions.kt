/*
 * Options that pop the back stack up to and including the chat/new route, then launch single-top.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavOptionsBuilder

val chatNewNavigationOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo("chat/new?contactId={contactId}", popUpToInclusiveForChatNew)
    launchSingleTop = true
}
