package com.rensatia.pubnub

import com.pubnub.api.models.consumer.PNStatus

/**
 * PubNubManager sets Connecting itself before each subscribe; the other states come from the
 * subscribe callback.
 */
sealed class PubNubConnectionState {
    object Connecting : PubNubConnectionState()

    /**
     * @property pnStatus provided by PubNub SDK
     */
    data class Connected(val pnStatus: PNStatus) : PubNubConnectionState()

    /**
     * @property disconnectionType describes if the disconnect was expected
     */
    data class Disconnected(
        val disconnectionType: DisconnectionType = DisconnectionType.NormalDisconnect
    ) : PubNubConnectionState()

    object TokenExpired : PubNubConnectionState()
}
