package com.rensatia.downloadFiles

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.rensatia.RalnoRenContext
import com.rensatia.downloadFiles.api.DownloadFilesApiManager
import com.rensatia.filemanager.FileManager
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.microsoft.intune.mam.client.app.MAMDownloadManagement
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.plusAssign
import java.io.File
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Holds one download setup at a time. The Builder setters write straight into these fields, so
 * builders from the same manager overwrite each other's values.
 */
class DownloadManager(
    private val ralnoRenContext: RalnoRenContext,
    private val fileManager: FileManager,
    private val downloadFilesApiManager: DownloadFilesApiManager,
    private val bjnScheduler: BjnScheduler,
    private val disposable: CompositeDisposable
) {

    private var downloadUrl: String? = null

    private var file: File? = null

    private var filePath: String? = null

    private var notificationTitle: String? = null

    private var notificationDescription: String? = null

    private var mimeType: String? = null

    /**
     * This is prefixed with Mutable to signify that it might provide mutate functions.
     */
    private val mutableDownloadState = ObservableVariable<FileDownloadingState<File?, String?>>(
        FileDownloadingState.Idle
    )

    val fileDownloadState: ObservableValue<FileDownloadingState<File?, String?>> =
        mutableDownloadState.readonly()

    /**
     * Needs a url and either a file or a file path. A missing url throws here at once. A missing
     * file throws inside map and ends as the Error state.
     */
    fun downloadFile() {
        if (downloadUrl != null) {
            val downloadSingle = downloadFilesApiManager.downloadFile(downloadUrl!!)
            disposable += downloadSingle
                //It will show loading indicator for every try.
                .doOnSubscribe {
                    mutableDownloadState.value = FileDownloadingState.Loading
                }
                .compose(
                    bjnScheduler.applySingleScheduler()
                )
                .retry(1)
                .map { responseBody ->
                    val selectedFile: File = when {
                        // When both are set, file is used and filePath is ignored.
                        file != null -> {
                            file!!
                        }
                        filePath != null -> {
                            File(filePath!!)
                        }
                        else -> {
                            throw NullPointerException("file and file path should not be null")
                        }
                    }
                    fileManager.writeResponseBodyToDisk(responseBody, selectedFile)
                }
                .subscribe({ isDownloadSuccess ->
                    if (isDownloadSuccess) {
                        // Both values are reported exactly as they were set, so one of them may be
                        // null.
                        mutableDownloadState.value = FileDownloadingState.Completed(file, filePath)
                        Timber.tag("DownloadManager").i("File downloaded successfully")
                    } else {
                        mutableDownloadState.value = FileDownloadingState.Error
                        Timber.tag("DownloadManager").e("Error downloading file")
                    }
                }, {
                    Timber.tag("DownloadManager").e(it, "Error downloading file")
                    mutableDownloadState.value = FileDownloadingState.Error
                })
        } else {
            throw NullPointerException("download url should not be null")
        }
    }

    inner class Builder {

        /**
         * Starts the download into the configured file or file path
         */
        fun download() {
            downloadFile()
        }

        /**
         * On completion creates notification on device
         */
        fun downloadWithNotification() {
            downloadWithDownloadManager()
        }

        /**
         * Sets download Url. It is used in different methods
         */
        fun setDownloadUrl(givenUrl: String): Builder {
            downloadUrl = givenUrl
            return this
        }

        /**
         * Sets [File] which file need to be downloaded. It is used in different methods of [Builder]
         */
        fun setFile(givenFile: File): Builder {
            file = givenFile
            return this
        }

        /**
         * Sets file path for download file. It is used in different methods of [DownloadManager]
         */
        fun setFilePath(givenPath: String): Builder {
            filePath = givenPath
            return this
        }

        /**
         * Sets mime type for downloaded file. It is used in downloadWithNotification
         */
        fun setMimeType(givenMimeType: String): Builder {
            mimeType = givenMimeType
            return this
        }

        /**
         * Sets notification description. It is used in downloadWithNotification
         */
        fun setNotificationDescription(givenDescription: String): Builder {
            notificationDescription = givenDescription
            return this
        }

        /**
         * Sets notification title. It is used in downloadWithNotification
         */
        fun setNotificationTitle(givenTitle: String): Builder {
            notificationTitle = givenTitle
            return this
        }

    }

    /**
     * Clears every subscription held by the injected disposable, not just downloads. It is cleared
     * rather than disposed, so later downloads can still be added.
     */
    fun cancelDownloads() {
        disposable.clear()
        mutableDownloadState.value = FileDownloadingState.Idle
    }

    /**
     * Downloads url content into Document file
     */
    fun downloadDocumentFile(url: String, documentFile: DocumentFile): Single<Boolean> {
        // The caller subscribes and owns this Single, so cancelDownloads does not stop it. With
        // retry(1), a failed request is made at most twice.
        return downloadFilesApiManager.downloadFile(url)
            .compose(bjnScheduler.applySingleScheduler())
            .retry(1)
            .map {
                fileManager.writeResponseBodyToDiskWithSAF(
                    it,
                    documentFile.uri,
                )
            }
    }

    /**
     * Downloads url content into document file with optional processing of the downloaded value
     * before writing it to the document file.
     */
    fun downloadDocumentFileWithTransform(
        url: String,
        documentFile: DocumentFile,
        transformer: Function<ResponseBody, String>
    ): Single<Boolean> {
        // The transformer runs after retry, so an exception from the transform fails at once
        // without another request.
        return downloadFilesApiManager.downloadFile(url)
            .compose(bjnScheduler.applySingleScheduler())
            .retry(1).map(transformer)
            .map {
                Timber.d("downloadFileWithTransform; response body content says $it")
                fileManager.writeStringToDiskWithSAF(
                    it,
                    documentFile.uri,
                )
            }
    }

    /**
     * Downloads files using DownloadManager class provide by android.
     * Result : Result file storing in specific place and showing notification about result of downloading
     */
    fun downloadWithDownloadManager() {
        // This reads the stored fields. Only file sets the destination, and filePath is not used
        // on this path.
        val request = android.app.DownloadManager.Request(Uri.parse(downloadUrl))
            .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationUri(Uri.fromFile(file))
            .setTitle(notificationTitle)
            .setDescription(notificationDescription)
            .setMimeType(mimeType)
            .setRequiresCharging(false)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        val downloadManager: android.app.DownloadManager = ralnoRenContext.context.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager
        // The request goes through the Intune MAM wrapper to the system download service.
        // fileDownloadState is never updated on this path.
        MAMDownloadManagement.enqueue(downloadManager, request)
    }

    /**
     * Downloads the url content into the file at [filePath].
     * Result: the given file path, emitted once the content has been written
     */
    fun downloadFile(
        url: String,
        filePath: String
    ): Single<String> {
        // This overload ignores the stored fields. The filePath parameter shadows the property of
        // the same name.
        return downloadFilesApiManager.downloadFile(url)
            .compose(bjnScheduler.applySingleScheduler())
            .retry(1).map {
                // The file is created only after a response arrives, so a failed request leaves
                // nothing on disk.
                val file = fileManager.createFile(filePath)
                val result = fileManager.writeResponseBodyToDisk(it, file)
                // On a failed write the file is removed and the path is not emitted
                if (!result) {
                    fileManager.deleteFile(file)
                    // This happens after retry, so a failed write is not retried and the error
                    // goes to the subscriber.
                    throw DownloadFailedException("Image download failed")
                }
                filePath
            }
    }

    companion object

}
