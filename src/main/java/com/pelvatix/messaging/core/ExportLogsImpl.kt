/*
 * Gathers diagnostics for the messaging SDK and hands them to the user's mail app.
 * sendLogsToSdkTeam drives the flow: it writes a pipe-separated text dump of every ObjectBox
 * entity table via dumpDB, zips the log folder into a timestamped file under filesDir, and then
 * opens an email chooser. Files up to MAX_LOG_FILE_MAIL_SIZE are attached directly; larger ones
 * are PUT to an upload URL obtained from GroupApi, and the returned download link is put in the
 * mail body instead. Toasts are posted through a Main-dispatcher scope so they can be raised from
 * whatever coroutine context the suspend functions run on.
 */
package com.pelvatix.messaging.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.util.StorageWrapper
import com.pelvatix.messaging.core.api.models.LinkDataRequest
import com.pelvatix.messaging.core.api.models.MediaUrls
import com.pelvatix.messaging.core.entity.AttachmentEntity
import com.pelvatix.messaging.core.entity.ConversationEntity
import com.pelvatix.messaging.core.entity.DownloadQueueEntity
import com.pelvatix.messaging.core.entity.MessageEntity
import com.pelvatix.messaging.core.entity.MessageReportEntity
import com.pelvatix.messaging.core.entity.RestoreQueueEntity
import com.pelvatix.messaging.core.entity.SendQueueEntity
import com.pelvatix.messaging.core.entity.UploadQueueEntity
import com.pelvatix.messaging.core.entity.UserProfileEntity
import com.pelvatix.messaging.core.ott.group.GroupApi
import com.pelvatix.messaging.sdk.api.ExportLogs
import io.objectbox.BoxStore
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Response

class ExportLogsImpl(private val boxStore: BoxStore) : ExportLogs, KoinComponent {

    companion object {
        /**
         * Sole recipient placed in EXTRA_EMAIL by openEmailChooser.
         */
        private const val SUPPORT_EMAIL = "logs@support.example"
        /**
         * Chunk size in bytes (2048) used when streaming the upload body in
         * ProgressRequestBody.writeTo.
         */
        private const val DEFAULT_BUFFER_SIZE = 1024 * 2
        /**
         * Attachment limit of 10 * 1024 * 1024 = 10,485,760 bytes; a zip of exactly this size is
         * still attached, because the test is strictly greater-than.
         */
        private const val MAX_LOG_FILE_MAIL_SIZE: Long = 1024 * 1024 * 10
    }

    /**
     * Both dependencies come from Koin through by inject(), so they are resolved lazily on first
     * access, not when the object is constructed.
     */
    private val groupApi: GroupApi by inject()
    private val client: OkHttpClient by inject()
    /**
     * One Box per entity type, all taken from the same BoxStore at construction; dumpDB reads each
     * of them in full.
     */
    private val cStore = boxStore.boxFor(ConversationEntity::class.java)
    private val messageStore = boxStore.boxFor(MessageEntity::class.java)
    private val userProfileStore = boxStore.boxFor(UserProfileEntity::class.java)
    private val attachmentStore = boxStore.boxFor(AttachmentEntity::class.java)
    private val downloadStore = boxStore.boxFor(DownloadQueueEntity::class.java)
    private val msgReportStore = boxStore.boxFor(MessageReportEntity::class.java)
    private val restoreQueueStore = boxStore.boxFor(RestoreQueueEntity::class.java)
    private val sendQueueStore = boxStore.boxFor(SendQueueEntity::class.java)
    private val uploadQueueStore = boxStore.boxFor(UploadQueueEntity::class.java)

    /**
     * Used only by showToast so that Toast calls always run on the main thread, whichever thread
     * the caller is on.
     */
    private val coroutineMainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Every box is read completely with an unfiltered query, so the whole database is held in
     * memory while the report is built. Each section has a header line, a dashed rule, then one
     * pipe-joined row per entity; relations are written as target ids or lists of ids, and an
     * unset ToOne prints as "null".
     */
    override suspend fun dumpDB(context: Context): Boolean {
        val list = StringBuilder()
        list.append("SDK Version: 0.8.1\n\n")
        val cEntityList = cStore.query().build().find()
        list.append("Entity: ConversationEntity \n")
        list.append("id|type|serverId|time|serverCreatedTime|serverUpdatedTime|unread|name|avatar|avatarUrlChecksum" +
                "|background|backgroundUrlChecksum|snippet|mute|disabled|restored|lastMessage|creator|members|admins \n")
        list.append("-------------------------------------------------------------------------\n")
        for (cEntity in cEntityList) {
            with(cEntity) {
                list.append("$id|$type|$serverId|$time|$serverCreatedTime|$serverUpdatedTime|$unread|$name|$avatar|" +
                        "$avatarUrlChecksum|$background|$backgroundUrlChecksum|$snippet|$mute|$disabled|$restored")
                // For ToOne relations, target?.id prints the literal text "null" rather than
                // failing when no target is set; ToMany relations print as a bracketed list, e.g.
                // [12, 15].
                list.append("|" + lastMessage.target?.id)
                list.append("|" + creator?.target?.id)
                list.append("|" + members.map { it.bjUserId }.toList())
                list.append("|" + admins.map { it.bjUserId }.toList())
            }
            list.append("\n")
        }


        val mEntityList = messageStore.query().build().find()
        list.append("\nEntity: MessageEntity \n")
        list.append("id|serverId|type|clientMsgId|read|status|time|createdTime|updatedTime|subject|text|inbound|meetingId|meetingPasscode|from|conversation|to|attachments|reports \n")
        list.append("-------------------------------------------------------------------------\n")
        for (mEntity in mEntityList) {
            with(mEntity) {
                list.append("$id|$serverId|$type|$clientMsgId|$read|$status|$time|$createdTime|$updatedTime|$subject|$text|$inbound|$meetingId|$meetingPasscode")
                list.append("|" + from.target?.id)
                list.append("|" + conversation.target?.id)
                list.append("|" + to.map { it.bjUserId }.toList())
                list.append("|" + attachments.map { it.id }.toList())
                list.append("|" + reports.map { it.id }.toList())
            }
            list.append("\n")
        }

        val userProfileList = userProfileStore.query().build().find()
        list.append("\nEntity: UserProfileEntity \n")
        list.append("id|serverId|bjUserId|firstName lastName \n")
        list.append("-------------------------------------------------------------------------\n")
        for (userProfile in userProfileList) {
            with(userProfile) {
                list.append("$id|$serverId|$bjUserId|$firstName $lastName")
            }
            list.append("\n")
        }

        val attachmentList = attachmentStore.query().build().find()
        list.append("\nEntity: AttachmentEntity \n")
        list.append("id|msgId|createdTime|updatedTime|size|mimeType|localImgUrl|serverImgUrl|thumbnailUri|duration|height|width|title|subTitle \n")
        list.append("-------------------------------------------------------------------------\n")
        for (attach in attachmentList) {
            with(attach) {
                list.append("$id|$msgId|$createdTime|$updatedTime|$size|$mimeType|$localImgUrl|" +
                        "$serverImgUrl|$thumbnailUri|$duration|$height|$width|$title|$subTitle")
            }
            list.append("\n")
        }

        val downloadList = downloadStore.query().build().find()
        list.append("\nEntity: DownloadQueueEntity \n")
        list.append("id|type|referenceId|url|retryCount|priority \n")
        list.append("-------------------------------------------------------------------------\n")
        for (download in downloadList) {
            with(download) {
                list.append("$id|$type|$referenceId|$url|$retryCount|$priority")
            }
            list.append("\n")
        }

        val reportList = msgReportStore.query().build().find()
        list.append("\nEntity: MessageReportEntity \n")
        list.append("id|address|time|report \n")
        list.append("-------------------------------------------------------------------------\n")
        for (report in reportList) {
            with(report) {
                // Unlike the other sections, this row reads address.target without a null check,
                // so each report is expected to have an address.
                list.append("${id}|${address.target.bjUserId}|${time}|${this.report}")
            }
            list.append("\n")
        }

        val restoreList = restoreQueueStore.query().build().find()
        list.append("\nEntity: RestoreQueueEntity \n")
        list.append("id|action|serverId|priority|retryCount|count|lastMsgTime \n")
        list.append("-------------------------------------------------------------------------\n")
        for (restore in restoreList) {
            with(restore) {
                list.append("$id|$action|$serverId|$priority|$retryCount|$count|$lastMsgTime")
            }
            list.append("\n")
        }

        val sendList = sendQueueStore.query().build().find()
        list.append("\nEntity: SendQueueEntity \n")
        list.append("id|referenceId|type|priority|retryCount|data \n")
        list.append("-------------------------------------------------------------------------\n")
        for (send in sendList) {
            with(send) {
                list.append("$id|$referenceId|$type|$priority|$retryCount|$data")
            }
            list.append("\n")
        }

        val uploadList = uploadQueueStore.query().build().find()
        list.append("\nEntity: UploadQueueEntity \n")
        list.append("id|type|messageId|uploadServerUrl|uploadUrlCreationTime|downloadUrl|isCancelled|retryCount|priority \n")
        list.append("-------------------------------------------------------------------------\n")
        for (upload in uploadList) {
            with(upload) {
                list.append("$id|$type|$messageId|$uploadServerUrl|$uploadUrlCreationTime|$downloadUrl|" +
                        "$isCancelled|$retryCount|$priority")
            }
            list.append("\n")
        }

        // The dump is written to cacheDir/VZMMessagingSdk/dump-db.txt and overwritten on each
        // call; mkdir creates only this one level, since cacheDir itself is expected to exist.
        val logDir = File(context.cacheDir, "VZMMessagingSdk")
        if (!logDir.exists()) logDir.mkdir()
        val fileName = "dump-db.txt"
        val destFile = File(logDir, fileName)
        destFile.writeText(list.toString())
        // Reports success only by checking that the file exists after writeText; an I/O failure
        // while writing throws out of this method instead of returning false.
        return destFile.exists()
    }

    /**
     * Thin delegate: the zip contents and the meaning of the Boolean come entirely from
     * VZMLogger.zipLogFolder.
     */
    override suspend fun exportLogsToExternalStorage(context: Context, filePath: Uri): Boolean {
        return VZMLogger.zipLogFolder(context, filePath)
    }

    /**
     * The results of both the dump and the zip step are only logged, so a failure in either one
     * does not stop the mail from being offered.
     */
    override suspend fun sendLogsToSdkTeam(context: Context) {
        showToast(context, "Exporting logs, please wait...")
        val dbDump = dumpDB(context)
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sendlog.dbDump $dbDump")
        }
        val fileUri = getFileUri(context)
        val exportLog = exportLogsToExternalStorage(context, fileUri)
        val exportLogPath = File(fileUri.path)
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug("sendlog.sendLogsToSdkTeam log exported " + exportLog +
                ", to path = " + exportLogPath.path + ", fileSize = " + exportLogPath.length())
        }
        // Example: a 12 MB zip exceeds 10,485,760 bytes, so it is uploaded and the link is mailed;
        // a 3 MB zip takes the else branch and is attached.
        if (exportLogPath.length() > MAX_LOG_FILE_MAIL_SIZE) {
            //Upload file to S3 and send the link in the mail if it is too large to attach
            showToast(context, "Uploading log to S3. Please Wait...")
            val downloadUrl = uploadLogsToS3(exportLogPath)
            if (downloadUrl != null) {
                openEmailChooser(context, exportLogPath, downloadUrl)
            } else {
                showToast(context, "Log upload Failed")
            }

        } else {
            // An empty downloadUrl is the signal openEmailChooser uses to attach the file as
            // EXTRA_STREAM.
            openEmailChooser(context, exportLogPath, "")
        }
    }

    /**
     * The file is exposed through StorageWrapper.getUriForFile, and FLAG_GRANT_READ_URI_PERMISSION
     * lets the receiving mail app read it. The body text is the download link (or an empty
     * string), followed by the device summary from getConfigStr, the file size in bytes and the
     * local path.
     */
    private fun openEmailChooser(context: Context, uri: File, downloadUrl: String) {

        val logURI = StorageWrapper.getUriForFile(context, uri)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_EMAIL))
            putExtra(Intent.EXTRA_SUBJECT, "")
            putExtra( Intent.EXTRA_TEXT, downloadUrl + " \n\n " + getConfigStr() +
                        " Log file size: " +uri.length()+ " \n LogFile: "+uri.path)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            // Attach the stream only when no link exists, so large uploaded logs are never
            // attached as well.
            if (downloadUrl.isEmpty()) {
                intent.putExtra(Intent.EXTRA_STREAM, logURI)
            }

            context.startActivity(Intent.createChooser(intent, "Send Logs..."))
        } catch (ane: ActivityNotFoundException) {
            // When no app handles ACTION_SEND, the error is shown as a toast instead of
            // propagating to the caller.
            showToast(context, "There are no email clients installed.")
        }
        // This runs whether or not the chooser was shown and only marks the file for deletion when
        // the process exits, so the zip stays on disk while the mail app may still be reading it.
        uri.deleteOnExit()
    }

    /**
     * Returns the download URL only when every step succeeds: the file is readable, the URL
     * request succeeds, both URLs are present and the PUT returns a 2xx code. In every other case
     * it returns null, and the caller treats null as an upload failure.
     */
    override suspend fun uploadLogsToS3(uri: File): String? {
        var responseCode = ""
        var uploadURL: String?
        var downloadURL: String? = null
        var uploadResponse: okhttp3.Response? = null
        try {
            // canRead() is false for a missing file as well as an unreadable one, so both cases
            // stop here before any network call.
            if (!uri.canRead()) {
                if (VZMLogger.IS_INFO_ENABLED)
                    VZMLogger.info("#LogUpload.uploadLogsToS3(): uploadResponse = file doesn't exist " + uri.path)
                return null
            }
            //Fetch the upload and download URLs from the server.
            val mimeType = "video/3gpp"
            val response = getMediaUrl(mimeType, uri.length(), uri.name)
            if (response.isSuccessful) {
                // A successful response with no body throws at !!, which the generic catch below
                // turns into a null result.
                val responseData = response.body()!!
                uploadURL = responseData.uploadURL
                downloadURL = responseData.downloadURL
            } else {
                return null
            }
            if (uploadURL == null || downloadURL == null) {
                return null
            }
            //Now upload the file.
            //Prepare the request body.
            val builder = Request.Builder()
            builder.put(ProgressRequestBody(uri, mimeType))
            builder.url(uploadURL)
            val request = builder.build()
            // execute() blocks the calling thread until the whole file has been sent and the
            // response headers have arrived.
            uploadResponse = client.newCall(request).execute()
            responseCode =
                "" + uploadResponse.code + "/ " + uploadResponse.message
            if (VZMLogger.IS_INFO_ENABLED) VZMLogger.info("#LogUpload.uploadLogsToS3(): uploadResponse = $responseCode")
            // A non-2xx status throws nothing, so the link from step one is cleared here to keep a
            // failed upload from being reported as usable.
            if (!uploadResponse.isSuccessful) downloadURL = null
        } catch (ex: Exception) {
            downloadURL = null
            if (VZMLogger.IS_ERROR_ENABLED) VZMLogger.error("#LogUpload.uploadLogsToS3() Error  = " + ex.message, ex)
        } finally {
            try {
                uploadResponse?.close()
            } catch (ex: Exception) {
            }
        }
        return downloadURL
    }

    /**
     * Request body that streams the file from disk, so the zip is never loaded fully into memory;
     * contentLength and writeTo both read the file at call time, so the file must not change
     * between them.
     */
    inner class ProgressRequestBody(private val file: File, private val mimeType: String) : RequestBody() {

        override fun contentType(): MediaType? {
            return mimeType.toMediaTypeOrNull()
        }

        override fun contentLength(): Long {
            // OkHttp sends this as Content-Length; if it differs from the number of bytes writeTo
            // actually writes, the request fails.
            return file.length()
        }

        // Streams the log file into the request body
        override fun writeTo(sink: BufferedSink) {
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
            FileInputStream(file).use { input ->
                var read: Int
                // Each read fills at most 2048 bytes; for a 5000-byte file the sink receives 2048,
                // 2048 and then 904 bytes, and the loop ends when read returns -1.
                while (input.read(buffer).also { read = it } != -1) {
                    sink.write(buffer, 0, read)
                }
            }
        }

    }

    private fun getFileUri(context: Context): Uri {
        // The millisecond timestamp in the name, e.g. log-<millis>.zip, gives each export its own
        // file, so repeated exports do not overwrite one another.
        val logDir = Uri.fromFile(File(context.filesDir, "log-" + System.currentTimeMillis() + ".zip"))
        return logDir
    }

    /**
     * Builds one "Key: value" line per item from android.os.Build and the default TimeZone; a null
     * from getTotalRAM appears as the text "null".
     */
    private fun getConfigStr(): String {
        val deviceManufacturer = Build.MANUFACTURER
        val deviceModel = Build.MODEL
        val deviceProduct = Build.PRODUCT
        val deviceRAM = getTotalRAM()

        val sdkVersion = Build.VERSION.SDK_INT
        val sdkReleaseVersion = Build.VERSION.RELEASE

        //The internal value used by the underlying source control to represent this build.
        val sdkBuildNumber = Build.VERSION.INCREMENTAL
        val sdkCodeName = Build.VERSION.CODENAME
        // displayName is the localized long name and id is the zone identifier, and both are
        // written on the same line.
        val tzDetails = TimeZone.getDefault().displayName
        val tzId = TimeZone.getDefault().id
        var strBuilder = "MDN: " + "\n"
        strBuilder += "VersionName: " + "0.8.1" + "\n"
        strBuilder += "Manufacturer: " + deviceManufacturer + "\n"
        strBuilder += "Model: " + deviceModel + "\n"
        strBuilder += "Product: " + deviceProduct + "\n"
        strBuilder += "RAM: " + deviceRAM + "\n"
        strBuilder += "SDK Version: " + sdkVersion + "\n"
        strBuilder += "OS Release: " + sdkReleaseVersion + "\n"
        strBuilder += "OS Incremental Version: " + sdkBuildNumber + "\n"
        strBuilder += "OS Codename: " + sdkCodeName + "\n"
        strBuilder += "Time Zone: " + tzDetails + " " + tzId + "\n"
        return strBuilder
    }

    /**
     * The fixed "FileShare" category and the file size and name go to GroupApi; the raw Response
     * is returned so the caller can check isSuccessful and read the body itself.
     */
    private suspend fun getMediaUrl(mimeType: String, length: Long, name: String): Response<MediaUrls> {
        val data = LinkDataRequest(mimeType, length, name, "FileShare")
        val response = groupApi.getMediaUrls(data)
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug("#LogUpload.getMediaUrl() response = ${response.body()}")
        return response
    }

    /**
     * Returns the first line of /proc/meminfo unparsed, or null when it cannot be opened or read;
     * an error on close is ignored so it cannot hide the value already read.
     */
    private fun getTotalRAM(): String? {
        var reader: RandomAccessFile? = null
        var load: String? = null
        try {
            reader = RandomAccessFile("/proc/meminfo", "r")
            load = reader.readLine()
        } catch (ex: IOException) {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.error("getTotalRAM", ex)
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
            }
        }
        return load
    }

    /**
     * Fire-and-forget: launch returns at once, so the toast may appear after the caller has
     * already moved on to the next step.
     */
    private fun showToast(context: Context, msgStr: String) {
        coroutineMainScope.launch {
            Toast.makeText(context, msgStr, Toast.LENGTH_SHORT).show()
        }
    }
}
