/*
 * Shared callback for contact lists that ignores its argument entirely.
 */
package com.pelvatix.messaging.ui.messages.v2

import com.pelvatix.messaging.sdk.api.contact.IContact

val ForwardMessageNoOp: (List<IContact>) -> Unit = {}
