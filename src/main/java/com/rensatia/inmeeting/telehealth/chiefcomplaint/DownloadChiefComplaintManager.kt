/*
 * Fetches the chief complaint text from a URL and exposes it as an observable optional string,
 * read by consumers through a read-only view. Each download decodes the response body as UTF-8 and
 * replaces the held value, while clearChiefComplaint resets it to empty. Failures are only logged,
 * leaving the previous value in place.
 */
package com.rensatia.inmeeting.telehealth.chiefcomplaint

import com.rensatia.downloadFiles.api.DownloadFilesApiManager
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

import timber.log.Timber

class DownloadChiefComplaintManager(
    private val downloadFilesApiManager: DownloadFilesApiManager,
    private val bjnScheduler: BjnScheduler,
    private val disposable: CompositeDisposable
) {
    private var chiefComplaintVariable = ObservableVariableWithOptional<String>(null, true)
    val chiefComplaint: ObservableValueWithOptional<String> = chiefComplaintVariable.readonly()
    fun clearChiefComplaint(){
        chiefComplaintVariable.value = null
    }
    fun downloadChiefComplaint(downloadUrl: String) {
        // Each call starts an independent request; if two overlap, whichever response completes
        // last sets the value.
        downloadFilesApiManager.downloadFile(downloadUrl)
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe(
                { responseBody-> chiefComplaintVariable.value = responseBody.byteString().utf8() },
                DownloadChiefComplaintErrorLogger.instance)
            .let(disposable::plusAssign)
    }

    /**
     * One shared instance is reused as the error callback, as it holds no state.
     */
    private class DownloadChiefComplaintErrorLogger: (Throwable) -> Unit {
        companion object{
            val instance = DownloadChiefComplaintErrorLogger()
        }
        override fun invoke(error: Throwable) {
            Timber.tag("DownloadChiefComplaintManager").e("Error downloading chief complaint ${error.stackTraceToString()}")
        }
    }
}
