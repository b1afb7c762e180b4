/*
 * A popUpTo block that also removes the target destination itself from the back stack.
 */
package com.pelvatix.messaging.ui

import androidx.navigation.PopUpToBuilder

val popUpToInclusiveForChatNew: PopUpToBuilder.() -> Unit = {
    inclusive = true
}
