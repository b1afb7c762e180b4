/*
 * Options that pop up to and including the forward route and launch single-top.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavOptionsBuilder

val forwardOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo("chat/forward/{msg_id}", popUpToInclusiveForward)
    launchSingleTop = true
}
