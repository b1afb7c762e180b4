package com.rensatia.media.events

/**
 * InitComplete and InitError are singletons, so match them with `is` or identity.
 */
sealed class MediaInit
{
    object InitComplete : MediaInit()

    object InitError : MediaInit()
}
