/*
 * Sealed download progress states; the stateless objects use Nothing, so covariance lets them
 * stand in for any type arguments.
 */
package com.rensatia.downloadFiles

sealed class FileDownloadingState<out T, out S> {
    object Idle : FileDownloadingState<Nothing, Nothing>()
    object Loading : FileDownloadingState<Nothing, Nothing>()
    object Error : FileDownloadingState<Nothing, Nothing>()
    data class Completed<R, S>(val valueOne: R, val valueTwo: S) : FileDownloadingState<R, S>()
}
