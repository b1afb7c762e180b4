/*
 * Single-argument callback that accepts a string and ignores it.
 */
package com.pelvatix.messaging.ui.messages.v2

import kotlin.jvm.internal.Lambda

internal object ChatMessagesScreenLambda28 : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
    }
}
