package com.rensatia.media.events

/**
 * All cases are objects, so `when` checks against them are exhaustive and need no else branch.
 */
sealed class MediaStreamType
{
    object LocalVideo : MediaStreamType()

    object RemoteVideo : MediaStreamType()

    object RemoteContent : MediaStreamType()
}
