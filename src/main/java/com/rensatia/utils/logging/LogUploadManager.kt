/*
 * Uploads a collected log file to a server path and reports progress to observers as LogUpload
 * events. uploadLog posts Uploading, then builds a Single that gets a post-processed phone-details
 * file from logCollectionManager and derives an upload path from the file name and username. It
 * sends the file through uploadZipFile and maps the outcome to Uploaded or Failed. Logging is then
 * restarted and the final event posted. The subscription is added to the shared
 * compositeDisposable, so disposing it drops an in-flight upload's result.
 */
package com.rensatia.utils.logging

import androidx.collection.ArrayMap
import com.rensatia.network.api.LogApi
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber
import java.io.File
import java.io.FileNotFoundException

/**
 * Manages the Log Uploading
 */
class LogUploadManager(
    private val bjnScheduler: BjnScheduler,
    private val logApi: LogApi,
    private val logCollectionManager: LogCollectionManager,
    private val compositeDisposable: CompositeDisposable,
) {
    private val tag: String = "LogUploadManager"

    private val mutableUploadEvent = ObservableEvent<LogUpload>()

    private val uploadEvents: Observable<LogUpload> =
        mutableUploadEvent.readOnly()

    /**
     * Observers only see the read-only view, so events can be posted only from this class.
     */
    val logUploadEvent: Observable<LogUpload>
        get() = uploadEvents

    private fun uploadZipFile(uploadServerPath: String, file: File): Completable {
        // A missing file becomes an error Completable rather than a thrown exception, which
        // uploadLog's onErrorReturn turns into Failed(UnknownError).
        return if (file.exists()) {
            val uploadData = ArrayMap<String, RequestBody>()
            // The key carries the multipart filename along with the part name
            val fileName = "file\"; filename=\"${file.name}"
            val bodyFile = file.asRequestBody("text/*".toMediaTypeOrNull())
            uploadData[fileName] = bodyFile
            logApi.uploadRawData(uploadServerPath, uploadData)
        } else {
            Timber.tag(tag).e(" File ${file.name} not found !!! ")
            Completable.error(FileNotFoundException())
        }
    }

    fun uploadLog(
        userComments: String,
        username: String
    ) {
        // Posted before the Single is built, so observers see Uploading even when collection fails
        // immediately.
        mutableUploadEvent.postEvent(LogUpload.Uploading)
        Timber.tag(tag).i("Upload log with COMMENT $userComments")
        compositeDisposable += Single
            .fromCallable { logCollectionManager.phoneDetails().postProcess(userComments) }
            .flatMap {
                // If postProcess yields null, the Single.error below skips onErrorReturn and lands
                // in the subscribe error handler.
                it?.let {
                    val filename = it.name
                    val uploadServerPath =
                        logCollectionManager.prepareUploadUrl(filename, username)
                    uploadZipFile(uploadServerPath, it)
                        .andThen(Single.just<LogUpload>(LogUpload.Uploaded))
                        .onErrorReturn { error ->
                            Timber.tag(tag).e(error)
                            LogUpload.Failed(LogUploadErrorType.UnknownError)
                        }
                } ?: Single.error(FileNotFoundException())
            }
            .compose(bjnScheduler.applySingleScheduler())
            .subscribe({
                // Local files are deleted only after a successful upload; on failure they stay on
                // disk and logging is restarted on them.
                if (it is LogUpload.Uploaded) {
                    logCollectionManager.deleteFilesAndRestartLogging()
                } else {
                    logCollectionManager.restartLogging()
                    Timber.tag(tag).e("Uploading logs failed!.. Reason: $it")
                }
                mutableUploadEvent.postEvent(it)
            }, {
                // Reached only for errors before the upload, such as a throwing callable, a null
                // file or a throwing prepareUploadUrl. Upload errors were already mapped to
                // Failed.
                logCollectionManager.restartLogging()
                mutableUploadEvent.postEvent(LogUpload.Failed(LogUploadErrorType.UnknownError))
                Timber.tag(tag).e("Failed Reason: $it")
            })
    }
}
