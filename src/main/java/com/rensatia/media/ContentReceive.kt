/*
 * Two singleton states mark content receiving as started or stopped.
 */
package com.rensatia.media

sealed class ContentReceive{
    object Started : ContentReceive()

    object Stopped : ContentReceive()
}
