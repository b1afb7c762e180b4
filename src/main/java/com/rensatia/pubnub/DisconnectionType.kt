/*
 * Says whether a PubNub disconnect was expected or unexpected.
 */
package com.rensatia.pubnub

sealed class DisconnectionType {
    object NormalDisconnect : DisconnectionType()

    object UnexpectedDisconnect : DisconnectionType()
}
