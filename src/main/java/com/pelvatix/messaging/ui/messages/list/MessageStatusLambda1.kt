/*
 * A shared semantics block that sets no properties on its receiver.
 */
package com.pelvatix.messaging.ui.messages.list

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal object MessageStatusLambda1 : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {}
}
