/*
 * Shows a DateSeparator for the item, with messageItemContainerLambda1 drawing its label.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.runtime.Composable

val messageItemContainerLambda2: @Composable (
    DateItem
) -> Unit = {
    DateSeparator(it, messageItemContainerLambda1)
}
