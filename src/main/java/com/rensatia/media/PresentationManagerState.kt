/*
 * Closed set of presentation states: requested, approved or hijacked, each a singleton.
 */
package com.rensatia.media

sealed class PresentationManagerState {
    object Requested : PresentationManagerState()
    object Approved : PresentationManagerState()
    object Hijacked : PresentationManagerState()
}
