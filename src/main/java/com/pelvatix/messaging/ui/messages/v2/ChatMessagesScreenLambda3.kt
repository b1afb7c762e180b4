/*
 * Callback that receives a Long and returns without any side effect.
 */
package com.pelvatix.messaging.ui.messages.v2

import kotlin.jvm.internal.Lambda

internal object ChatMessagesScreenLambda3 : Lambda<Unit>(1), Function1<Long, Unit> {
    override fun invoke(it: Long) {
    }
}
