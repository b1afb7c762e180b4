/*
 * Leaves all navigation options at their defaults, because invoking it changes nothing on the
 * builder.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.NavOptionsBuilder

internal object NavigateToForwardChatOptions : Function1<NavOptionsBuilder, Unit> {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
    }
}
