package com.rensatia.media.events

/**
 * Only Send and Receive exist, so a `when` covering both is exhaustive.
 */
sealed class MediaDirectionType
{
    object Send : MediaDirectionType()

    object Receive : MediaDirectionType()
}
