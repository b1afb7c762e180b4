/*
 * Saves telehealth patient files, either a chief complaint text file or a patient image, into a
 * user-chosen document tree and reports each save through an Android notification. Each download
 * method resolves or creates a "Ralnoren TeleHealth" folder with a per-name subfolder under
 * teleHealthDownloadLocationUri, then creates the target file there. If any of those steps yields
 * null, it returns Single.just(false) and posts no notification. Otherwise it posts an
 * indeterminate progress notification under a counter-derived id and passes the download Single to
 * observeDownloadResult, which rewrites that same notification once the result is known.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.televisit.provider.writebackehr.download

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.documentfile.provider.DocumentFile
import com.rensatia.RalnoRenClient
import com.pelrarex.Base.R
import com.pelrarex.Base.presentationlogic.base.BaseViewModel
import com.microsoft.intune.mam.client.app.MAMPendingIntent
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * Besides the client, the only mutable state is notificationCounter and the download location Uri;
 * both are per instance.
 */
class HealthDataDownloadViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable
) : BaseViewModel(compositeDisposable) {
    // offsets the id of each download notification
    private var notificationCounter = 0

    /**
     * Returns the child folder, or null when rootUri is null, the tree cannot be opened, or a
     * directory cannot be created. For example, the first call with "Doe" creates "Ralnoren
     * TeleHealth/Doe", and later calls find that existing folder.
     */
    fun getOrCreateTeleHealthDir(rootUri: Uri?, childDirName: String): DocumentFile? {
        return if (rootUri != null) {
            // create the DocumentFile from the root Uri
            val userDirectory = DocumentFile.fromTreeUri(ralnoRenClient.ralnoRenContext.context, rootUri)
            // check to see if this directory exists
            val telehealthDirectory = userDirectory?.findFile("Ralnoren TeleHealth")
            // if the telehealth directory does not already exist, create it
            if (telehealthDirectory == null) {
                // A freshly created parent is empty, so the child is created without a lookup; a
                // null from either createDirectory becomes the method's null result through the
                // safe calls.
                userDirectory
                    ?.createDirectory("Ralnoren TeleHealth")
                    ?.createDirectory(childDirName)
            } else {
                // if the telehealth directory already exists, return or create the child directory
                telehealthDirectory.findFile(childDirName) ?: telehealthDirectory.createDirectory(
                    childDirName
                )
            }
        } else {
            Timber.tag(TAG)
                .e("getOrCreateTeleHealthDir; no Uri was specified as the %s", "root to place the telehealth directory under")
            null
        }
    }

    /**
     * Creates a Notification builder for a download in progress
     *
     * @param contentTitle - The text to display as the Notification title
     */
    fun createDownloadNotification(contentTitle: String): NotificationCompat.Builder {
        val bjNotificationManager = ralnoRenClient.bjNotificationManager
        val loginChannelName =
            ralnoRenClient.ralnoRenContext.context.resources.getString(R.string.channel_download_notification)
        val description = loginChannelName
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // Registers the channel on every call so the channel id used by the builder below exists
        // before anything is posted; the channel's string resource doubles as its description.
        bjNotificationManager.createNotificationChannel(
            CLIENTCORE_NOTIFICATION_CHANNEL_ID_DOWNLOAD, importance, description
        )
        // setProgress(0, 0, true) shows an indeterminate bar until observeDownloadResult replaces
        // it.
        val builder = NotificationCompat.Builder(ralnoRenClient.ralnoRenContext.context, CLIENTCORE_NOTIFICATION_CHANNEL_ID_DOWNLOAD)
            .setSmallIcon(R.drawable.notification_icon)
            .setContentTitle(contentTitle)
            .setContentText("Downloading")
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setProgress(0, 0, true)
        return builder
    }

    /**
     * Updates a Notification to show the result of a download attempt
     *
     * @return a Single emitting whether the download completed successfully
     */
    fun observeDownloadResult(
        tdf: DocumentFile?,
        builder: NotificationCompat.Builder,
        notificationId: Int,
        observable: Single<Boolean>
    ): Single<Boolean> {
        // The map runs only on a successful emission. An error skips it and propagates, so the
        // callers' doOnError blocks must set the error notification for that path.
        return observable
            .compose(ralnoRenClient.bjnScheduler.applySingleScheduler())
            .map { downloadComplete: Boolean ->
                if (downloadComplete) {
                    Timber.tag(TAG)
                        .d("handleTeleHealthDownloadResultNotification; download/save success says %s and documentfile uri path says %s",
                            downloadComplete,
                            tdf?.uri?.path
                        )
                    // A 100 of 100 determinate bar marks the notification as complete.
                    builder.setProgress(100, 100, false)
                    Timber.tag(TAG)
                        .d("handleTeleHealthDownloadResultNotification; documentfile uri says %s",
                            tdf?.uri
                        )
                    // Tapping the notification opens the saved file by its document Uri and MIME
                    // type; the read-grant flag lets the receiving app open that Uri.
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(tdf?.uri, tdf?.type)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                    val pendingIntent: PendingIntent
                    pendingIntent = MAMPendingIntent.getActivity(
                        ralnoRenClient.ralnoRenContext.context,
                        0,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE
                    )
                    builder.setContentIntent(pendingIntent)
                    // Posts with the same toString() tag and id that showDownloadNotification
                    // used, so this targets the progress notification posted earlier.
                    ralnoRenClient.bjNotificationManager.sendAndroidNotification(builder.build(), toString(), notificationId)
                } else {
                    Timber.tag(TAG)
                        .e("handleTeleHealthDownloadResultNotification; failed to download/save file uri %s",
                            if (tdf?.uri != null) tdf.uri else null
                        )
                    // A false result shows the error text, and setProgress(0, 0, false) removes
                    // the bar entirely.
                    builder.setContentText(ralnoRenClient.ralnoRenContext.context.getString(R.string.download_error))
                    builder.setProgress(0, 0, false)
                    ralnoRenClient.bjNotificationManager.sendAndroidNotification(builder.build(), toString(), notificationId)
                }
                // Passes the flag through unchanged, so subscribers see the same outcome that the
                // notification shows.
                downloadComplete
            }
    }

    /**
     * Synchronized so that concurrent downloads never read the same counter value. Ids run 1008,
     * 1009 and so on per instance, and the counter advances only after posting.
     */
    @Synchronized
    private fun showDownloadNotification(builder: NotificationCompat.Builder): Int {
        // derive the notification id from the counter
        val telehealthNotificationId = NOTIFICATION_COUNTER_SEED + notificationCounter
        // show the notification
        ralnoRenClient.bjNotificationManager.sendAndroidNotification(builder.build(), toString(), telehealthNotificationId)
        notificationCounter++
        Timber.tag(TAG)
            .d("showDownloadNotification; showing notification with id %s and tag %s", telehealthNotificationId, this)
        return telehealthNotificationId
    }

    /**
     * The file "<name> - chiefComplaint.txt" is created in the <name> folder before the URL
     * lookup. The URL comes from the first non-null resourceUrl among chief-complaint entries
     * whose ownerId matches, and the transform calls string() on each downloaded value.
     */
    fun downloadChiefComplaint(ownerId: String, name: String): Single<Boolean> {
        Timber.tag(TAG).i("Downloading Chief Complaint")

        // create the patient sub-directory
        val tdf = getOrCreateTeleHealthDir(
            teleHealthDownloadLocationUri,
            name
        )?.createFile(
            "text/plain",
            chiefComplaintFileName(name)
        )
        return if (tdf != null) {
            // Create download progress notification
            val contentTitle = "$name Chief Complaint"
            val builder = createDownloadNotification(contentTitle)
            val notificationId = showDownloadNotification(builder)

            val downloadManager = ralnoRenClient.downloadManager

            val observable = downloadManager.downloadDocumentFileWithTransform(
                ralnoRenClient.desAssetManager
                    ?.listOfPatientsWithChiefComplaint
                    ?.value
                    ?.filterValues { it.ownerId == ownerId }
                    ?.values?.firstNotNullOfOrNull { it.resourceUrl } ?: "",   // empty url when no resource url is found
                tdf, { it.string() }
            ).doOnError {
                // Before the error reaches subscribers, the progress notification is switched to
                // the error state under the same id.
                Timber.tag(TAG)
                    .e("downloadChiefComplaint; failed to download/save chief complaint")
                builder.setContentText(ralnoRenClient.ralnoRenContext.context.getString(R.string.download_error))
                builder.setProgress(0, 0, false)
                ralnoRenClient.bjNotificationManager.sendAndroidNotification(builder.build(), toString(), notificationId)
            }

            observeDownloadResult(tdf, builder, notificationId, observable)
        } else {
            Timber.tag(TAG)
                .d("downloadChiefComplaint; DocumentFile is null, so returning Single with false")
            // No notification is posted on this path because no file could be created.
            Single.just(false)
        }
    }

    /**
     * The getter builds a new lambda on each access; for example, "Doe" maps to "Doe -
     * chiefComplaint.txt".
     */
    internal val chiefComplaintFileName: (name: String) -> String
        get() = { name -> "$name - chiefComplaint.txt" }

    /**
     * Stores the image as "<name>-<imageName>", for example "Doe-scan.png" in the "Doe" folder,
     * with the caller's MIME type. It downloads with no transform, unlike the chief complaint.
     */
    fun downloadPatientImage(resUrl: String, name: String, imageName: String, mimeType: String): Single<Boolean> {
        Timber.tag(TAG).i("Downloading Patient Image")

        // create the patient sub-directory
        val combinedFileName = "$name-$imageName"
        val tdf = getOrCreateTeleHealthDir(teleHealthDownloadLocationUri,
            name)?.createFile(mimeType, combinedFileName)

        return if (tdf != null) {
            // Create download progress notification
            val contentTitle = combinedFileName
            val builder = createDownloadNotification(contentTitle)
            val notificationId = showDownloadNotification(builder)

            // Same error handling as the chief complaint: the error text and a cleared bar are
            // posted under this download's notification id.
            val observable = ralnoRenClient.downloadManager.downloadDocumentFile(resUrl, tdf).doOnError {
                Timber.tag(TAG).e("downloadPatientImage; failed to download/save file uri %s", tdf.uri)
                builder.setContentText(ralnoRenClient.ralnoRenContext.context.getString(R.string.download_error))
                builder.setProgress(0, 0, false)
                ralnoRenClient.bjNotificationManager.sendAndroidNotification(builder.build(), toString(), notificationId)
            }

            observeDownloadResult(tdf, builder, notificationId, observable)
        } else {
            Timber.tag(TAG)
                .d("downloadPatientImage; DocumentFile is null, so returning Single with false")
            Single.just(false)
        }
    }

    /**
     * The getter returns the field as is. Until something assigns it, both download methods return
     * false.
     */
    internal var teleHealthDownloadLocationUri: Uri? = null
        get() = if (field != null) field else null

    companion object {
        /**
         * Base for the notification ids; each instance adds its own counter value.
         */
        private const val NOTIFICATION_COUNTER_SEED = 1008
        private const val TAG = "HealthDataDownloadViewModel"
        /**
         * This same id is used both to register the channel and to build each notification, so
         * those two uses must stay identical.
         */
        private const val CLIENTCORE_NOTIFICATION_CHANNEL_ID_DOWNLOAD = "download_channel_id"
    }
}
