/*
 * Callback that receives a list of contacts and ignores it, so invoking it changes nothing.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.api.contact.IContact
import kotlin.jvm.internal.Lambda

internal object ChatMessagesScreenLambda30 : Lambda<Unit>(1), Function1<List<IContact>, Unit> {
    override fun invoke(it: List<IContact>) {
    }
}
