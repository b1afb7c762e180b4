package com.rensatia.media.events

/**
 * A `when` over these three singletons needs no else branch.
 */
sealed class MediaDisconnectReason
{
    object NormalDisconnect : MediaDisconnectReason()

    object ErrorDisconnect : MediaDisconnectReason()

    object MeetingTransferDisconnect : MediaDisconnectReason()
}
