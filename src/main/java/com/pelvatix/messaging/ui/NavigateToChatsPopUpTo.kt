/*
 * Sets the popUpTo target itself to be removed, so navigating also pops that entry.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.PopUpToBuilder

internal object NavigateToChatsPopUpTo : Function1<PopUpToBuilder, Unit> {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
