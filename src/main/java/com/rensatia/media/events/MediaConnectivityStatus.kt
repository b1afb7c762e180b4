/*
 * Two singleton states report whether media connectivity is currently resumed or interrupted.
 */
package com.rensatia.media.events

sealed class MediaConnectivityStatus
{
    object Resumed : MediaConnectivityStatus()

    object Interrupted : MediaConnectivityStatus()
}
