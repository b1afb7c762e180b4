/*
 * Options that launch single-top and pop up to and including the chat/new route, so it leaves the
 * stack.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavOptionsBuilder

val chatNewOptionsSingleTop: NavOptionsBuilder.() -> Unit = {
    launchSingleTop = true
    popUpTo("chat/new?contactId={contactId}", popUpToInclusiveChannel)
}
