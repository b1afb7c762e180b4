/*
 * Badge indicator kinds. The companion factory turns a contact's presence status into one of them,
 * so presence values map onto a fixed set of badge objects.
 */
package com.pelvatix.messaging.ui.model

import com.pelvatix.messaging.sdk.api.contact.PresenceStatus

sealed class BatchIndicatorType {
    object Online : BatchIndicatorType()
    object Away : BatchIndicatorType()
    object Offline : BatchIndicatorType()
    object Dnd : BatchIndicatorType()
    object Group : BatchIndicatorType()
    object Delete : BatchIndicatorType()
    object Unknown : BatchIndicatorType()

    companion object {
        fun from(status: PresenceStatus): BatchIndicatorType {
            return when (status) {
                PresenceStatus.AVAILABLE -> Online
                PresenceStatus.AWAY -> Away
                PresenceStatus.DO_NOT_DISTURB -> Dnd
                PresenceStatus.OFFLINE -> Offline
                else -> Unknown
            }
        }
    }
}
