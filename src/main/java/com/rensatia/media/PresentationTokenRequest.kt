/*
 * Closed set of two singleton outcomes for a presentation token request: granted or declined.
 */
package com.rensatia.media

sealed class PresentationTokenRequest {
    object Granted : PresentationTokenRequest()

    object Declined : PresentationTokenRequest()
}
