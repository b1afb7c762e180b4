/*
 * A closed set of three singleton results, so a when over them needs no else branch.
 */
package com.rensatia.media.utils

sealed class MediaApiStatus {
    object Success: MediaApiStatus()
    object Failure: MediaApiStatus()
    object Retry: MediaApiStatus()
}
