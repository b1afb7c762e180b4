/*
 * Turns a file or content URI chosen for a message into a FileInfo, or a VcardFile for contact
 * cards, holding name, extension, size, MIME type, coarse FileType and, for audio and video,
 * duration and orientation. parseUri is the entry point: file URIs are checked on disk, while
 * content URIs are queried once and the first row is routed to the contacts-book vCard, vCard file
 * or media attachment path. Both vCard paths copy the data into the cache through StorageWrapper
 * and parse it with the ez-vcard reader. Failures inside become MediaException or null, parseUri
 * folds them into a ResultFailure, and getFileInfo turns any failure into an exception.
 */
package com.pelvatix.messaging.common.util

import android.content.Context
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.microsoft.intune.mam.client.media.MAMMediaMetadataRetriever
import com.pelvatix.messaging.common.AppUtil
import com.pelvatix.messaging.common.Result
import com.pelvatix.messaging.common.ResultFailure
import com.pelvatix.messaging.common.ResultSuccess
import com.pelvatix.messaging.common.log.VZMLogger
import com.pelvatix.messaging.common.media.ContentType
import com.pelvatix.messaging.common.model.FileInfo
import com.pelvatix.messaging.common.model.FileInfoError
import com.pelvatix.messaging.common.model.FileType
import com.pelvatix.messaging.common.model.MediaException
import com.pelvatix.messaging.common.model.VcardFile
import ezvcard.VCard
import ezvcard.io.text.VCardReader
import java.io.File
import java.io.IOException

/**
 * Document-provider and Google Photos authorities; the is...Document helpers below compare against
 * the same literal strings.
 */
const val MEDIA_DOCUMENT_URI = "com.android.providers.media.documents"
const val EXTERNAL_STORAGE_URI = "com.android.externalstorage.documents"
const val DOWNLOAD_DOCUMENT_URI = "com.android.providers.downloads.documents"
const val GOOGLE_PHOTO_URI = "com.google.android.apps.photos.content"
const val IMAGE = "image"
const val VIDEO = "video"

object FileUtils {

    const val TAG = "FileUtils"
    
    /**
     * DATA holds a file path and DISPLAY_NAME a file name; both carry an extension, so they serve
     * as file-name sources and as extension sources for MIME lookup.
     */
    private val mediaPathCols = arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DISPLAY_NAME)
    /**
     * The second name is a plain "mimetype" column, tried when MIME_TYPE is missing or empty.
     */
    private val mediaMimeTypeCols = arrayOf(MediaStore.MediaColumns.MIME_TYPE, "mimetype")
    /**
     * All four column names; a cursor with any of them is treated as a media row by isMediaView.
     */
    private val mediaCols = (mediaMimeTypeCols + mediaPathCols).toList()

    /**
     * With a null type the root of the app-specific external files directory is returned; the
     * platform returns null when shared storage is unavailable.
     */
    fun getExternalFilesDir(context: Context): File? {
        return getExternalFilesDir(context, null)
    }

    private fun getExternalFilesDir(context: Context, type: String?): File? {
        return context.getExternalFilesDir(type)
    }

    /**
     * The String overload never returns empty, so the first path column present on the cursor
     * with a non-null value decides the result.
     */
    private fun getMimeTypeFromExtension(cursor: Cursor): String? {
        mediaPathCols.forEach { pathCol ->
            val col = cursor.getColumnIndex(pathCol)
            if (col >= 0) {
                // A null value moves on to the next column, and an absent column, index -1, is
                // skipped by the check above.
                val ext = cursor.getString(col) ?: return@forEach
                val mime = getMimeTypeFromExtension(ext)
                if (mime.isNotEmpty()) return mime
            }
        }
        return null
    }

    /**
     * Lookup order is MimeTypeMap, then ContentType's own table, then the generic binary type; for
     * "clip.mp4" the platform map answers, while an extension neither table knows yields
     * application/octet-stream.
     */
    fun getMimeTypeFromExtension(path: String): String {
        val ext = getFileExtension(path)
        var mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
        if (mimeType == null) {
            mimeType = ContentType.getMimeTypeFromExtension(ext)
        }
        mimeType?.let {
            return it
        }
        return "application/octet-stream"
    }


    /**
     * Reports 1 when the file existed before deletion was attempted, whatever delete returns, and
     * 0 when it was already missing.
     */
    private fun deleteFile(filePath: String): Int {
        val file = File(filePath)
        if (file.exists()) {
            file.delete()
            return 1
        }
        return 0
    }

    private fun extractMetaData(mmr: MediaMetadataRetriever): Long {
        // METADATA_KEY_DURATION is in milliseconds; "12345" becomes 12345L, while null, empty,
        // non-numeric or larger than Int values all end as 0.
        val timeStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        val duration: Long = try {
            if (timeStr != null && timeStr.isNotEmpty()) timeStr.toInt().toLong() else 0L
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error(
                    FileUtils::class.java, "extractMetaData: " +
                            "error parsing duration from " + timeStr + ": " + e.message, e
                )
            }
            0L
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(
                TAG,
                "extractMetaData: " + "time = " + timeStr + ", " + "duration = " + duration
            )
        }
        return duration
    }

    /**
     * Chooses the duration column by MIME family; for other types the generic column exists only
     * from Android Q. The result is 0 when the chosen column is absent, which makes
     * processAttachmentUri fall back to reading the media itself.
     */
    private fun getDuration(cursor: Cursor, contentType: String): Long {
        var columnIndex = 0
        if (ContentType.isAudioType(contentType)) {
            columnIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)
        } else if (ContentType.isVideoType(contentType)) {
            columnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION)
        }
        var duration = 0L
        if (columnIndex >= 0) {
            duration = cursor.getLong(columnIndex)
        }
        return duration
    }

    private fun getEmailId(vCard: VCard): String {
        val email = if (vCard.emails.isNotEmpty()) {
            vCard.emails.joinToString(",") { it.value }
        } else ""
        return email
    }

    /**
     * Opens the URI with the MAM metadata retriever and reads its duration; any Throwable, such as
     * from an unreadable or non-media source, leaves the result at 0, and the retriever is
     * released in every case.
     */
    @Throws(IOException::class)
    private fun getMediaDuration(context: Context, uri: Uri): Long {
        if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.debug(TAG, "initMetadataFromFile: $uri")
        val mmr = MAMMediaMetadataRetriever()
        var duration = 0L
        try {
            mmr.setDataSource(context, uri)
            duration = extractMetaData(mmr)
        } catch (e: Throwable) {
            if (VZMLogger.IS_DEBUG_ENABLED) VZMLogger.error(
                FileUtils::class.java,
                "initMetadataFromFile: error reading from $uri: ${e.message}", e
            )
        } finally {
            mmr.release()
        }
        return duration
    }

    /**
     * Tries the MIME columns on the cursor, then the extension of the DATA or DISPLAY_NAME value,
     * then the content resolver's type for the URI; the result is null only when all three give
     * nothing.
     */
    private fun getMimeType(context: Context, path: Uri, cursor: Cursor): String? {
        var type = getString(cursor, mediaMimeTypeCols)
        if (type == null) {
            type = getMimeTypeFromExtension(cursor)
        }
        return type ?: MAMContentResolverManagement.getType(context.contentResolver, path)
    }


    /**
     * Returns the first value among cols, in array order, that is present on the cursor and
     * neither null nor empty; with DATA empty and DISPLAY_NAME "a.jpg" the result is "a.jpg".
     */
    private fun getString(cursor: Cursor, cols: Array<String>): String? {
        cols.forEach { mediaCol ->
            val col = cursor.getColumnIndex(mediaCol)
            if (col >= 0) {
                val value = cursor.getString(col)
                if (!value.isNullOrEmpty()) return value
            }
        }
        return null
    }

    /**
     * Same join as getEmailId over the text of each number, so a card with two numbers yields one
     * comma-separated string.
     */
    private fun getTelephoneNumber(vCard: VCard): String {
        val number = if (vCard.telephoneNumbers.isNotEmpty()) {
            vCard.telephoneNumbers.toList().map { it.text }.joinToString(",") { it }
        } else ""
        return number
    }

    private fun isAudio(contentType: String): Boolean {
        return ContentType.isAudioType(contentType)
    }

    /**
     * Only URIs whose authority is exactly "media", the MediaStore authority, count;
     * document-provider URIs for media do not.
     */
    private fun isMediaUri(uri: Uri): Boolean {
        return "media" == uri.authority
    }

    /**
     * True when any column name is one of the four media columns, which lets other providers that
     * expose DATA or DISPLAY_NAME take the media path.
     */
    private fun isMediaView(cursor: Cursor): Boolean {
        val columnNames = cursor.columnNames
        for (col in columnNames) {
            if (mediaCols.contains(col)) return true
        }
        return false
    }

    private fun isVideo(mimeType: String?): Boolean {
        return mimeType != null && mimeType.startsWith("video")
    }

    /**
     * Requires a non-null cursor with at least one row, else throws MediaException; that row then
     * goes to a vCard or attachment path. Errors from those paths, MediaException included, are
     * only logged and leave null, which parseUri reports as a failure. The cursor is closed on
     * every branch.
     */
    @Throws(MediaException::class)
    @Suppress("TooGenericExceptionCaught")
    private fun loadFromContentUri(c: Context, uri: Uri): FileInfo? {
        var info: FileInfo? = null
        // The provider's declared type picks the vCard route before the cursor is read, and
        // processAttachmentUri receives it as contentType, so its own lookup runs only when this
        // is null.
        val type = MAMContentResolverManagement.getType(c.contentResolver, uri)
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(TAG, "loadFromContentUri uri $uri $type")
        }
        val cursor = SqliteWrapper.query(
            c.contentResolver, uri, null,
            null, null, null
        )
        if (cursor != null && cursor.moveToFirst()) {
            try {
                when {
                    ContentType.isVcardTextType(type) -> {
                        info = if (ContentType.isContactUri(uri)) {
                            processVcardFromContactBook(uri, cursor, c)
                        } else {
                            processVcardFromFile(uri, c)
                        }
                    }
                    else -> {
                        info = processAttachmentUri(uri, cursor, type, c)
                    }
                }
            } catch (e: Throwable) {
                if (VZMLogger.IS_ERROR_ENABLED) {
                    VZMLogger.error(TAG, "Exception loadFromContentUri$uri: ${e.message}", e)
                }
            } finally {
                cursor.close()
            }
        } else {
            cursor?.close()
            throw MediaException("Failure to query $uri: cursor = $cursor")
        }
        return info
    }

    /**
     * The file must exist and be readable; MIME type and extension come from the path alone, and
     * the retriever is run even for non-media files, which then get duration 0.
     */
    @Throws(MediaException::class, IOException::class)
    private fun loadFromFileUri(c: Context, uri: Uri): FileInfo? {
        val path = uri.path!!
        val file = File(path)
        if (!file.exists()) {
            throw MediaException("Non-existent file $uri")
        }
        if (!file.canRead()) {
            throw MediaException("Unreadable file $uri")
        }
        val type = getMimeTypeFromExtension(path)
        val ext = getFileExtension(path)
        val fileName = file.name
        val size = file.length()
        val fileType = getFileType(type)
        val info = FileInfo(uri, fileName, ext, size, type, fileType)
        info.duration = getMediaDuration(c, uri)
        return info
    }

    /**
     * Fills a FileInfo only for MediaStore URIs or media-like cursors; any other cursor gives
     * null. Any Throwable in between, including a missing MIME type, is logged and thrown again as
     * a plain MediaException naming the URI.
     */
    @Throws(MediaException::class)
    @Suppress("TooGenericExceptionThrown")
    private fun processAttachmentUri(
        uri: Uri,
        cursor: Cursor,
        contentType: String?,
        context: Context
    ): FileInfo? {
        var fileInfo: FileInfo? = null
        val fileName: String?
        var fileSize: Long
        var width: Int
        var height: Int
        // Holds a column index, not an angle; it stays -1 below Android Q, so no orientation is
        // read there.
        var orientation = -1
        try {
            if (isMediaUri(uri) || isMediaView(cursor)) {
                // DISPLAY_NAME comes first; without that column the DATA path stands in, and "" is
                // used when neither gives a value.
                val titleCol = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)
                if (titleCol >= 0) {
                    fileName = cursor.getString(titleCol)
                } else {
                    fileName = getString(cursor, mediaPathCols) ?: ""
                }

                val dataCol = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
                val widthCol = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)
                val heightCol = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    orientation = cursor.getColumnIndex(MediaStore.MediaColumns.ORIENTATION)
                }

                val size = cursor.getLong(dataCol)
                fileSize = size
                if (widthCol >= 0 && heightCol >= 0) {
                    width = cursor.getInt(widthCol)
                    height = cursor.getInt(heightCol)
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.debug("Media metadata width:$width height:$height size")
                    }
                }

                // The provider's type wins over types derived from the cursor; the attachment
                // fails only when both are null.
                val mimeType = contentType ?: getMimeType(context, uri, cursor)
                    ?: throw MediaException("Attachment MimeType can't be null")

                val ext = getFileExtension(fileName!!)

                val fileType = getFileType(mimeType)

                fileInfo = FileInfo(uri, fileName, ext, fileSize, mimeType, fileType)


                // The cursor's duration column comes first; a 0 there, which includes an absent
                // column, triggers a read of the media itself through getMediaDuration.
                if (isVideo(mimeType) || isAudio(mimeType)) {
                    fileInfo.duration = getDuration(cursor, mimeType)
                    if (fileInfo.duration == 0L) {
                        fileInfo.duration = getMediaDuration(context, uri)
                    }

                    // Orientation applies to video only and needs the column index found above on
                    // Android Q or later.
                    if (isVideo(mimeType) && orientation >= 0) {
                        fileInfo.orientation = cursor.getInt(orientation)
                    }
                }

                if (VZMLogger.IS_DEBUG_ENABLED) {
                    VZMLogger.debug(
                        "Media metadata fileInfo:${fileInfo.fileName} " +
                                "duration:${fileInfo.duration} orientation:${fileInfo.orientation}"
                    )
                }
            }
        } catch (e: Throwable) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error(FileUtils::class.java, "initFromContentUri: error on $uri", e)
            }
            throw MediaException("Error getting data for $uri")
        }
        return fileInfo
    }

    /**
     * Rewrites contact vCard URIs to lookup URIs, or takes a lookup key or a file path from the
     * cursor, then copies the card into the cache, gathers the contact's numbers, emails and
     * avatar, and returns a VcardFile sized from the cursor's SIZE column, or 0 when that value is
     * null.
     */
    @Throws(IOException::class)
    private fun processVcardFromContactBook(
        uri: Uri,
        cursor: Cursor,
        context: Context
    ): FileInfo {
        var path = uri.toString()
        val contactKey: String?
        var fileName: String? = Uri.decode(uri.lastPathSegment)
        var newUri = uri

        if (path.startsWith(ContactUtils.VCARD_URI)) {
            path = path.replace(
                ContactUtils.VCARD_URI,
                ContactUtils.CONTACT_LOOK_UP_URI_STRING
            )
            contactKey = null
        } else if (path.startsWith(ContactUtils.VCARD_MULTI_URI_STRING)) {
            path = path.replace(
                ContactUtils.VCARD_MULTI_URI_STRING,
                ContactUtils.CONTACT_LOOK_UP_URI_STRING
            )
            contactKey = null
        } else {
            val lookUpKey: String?
            var col = cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)
            if (col >= 0) {
                lookUpKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                newUri = uri
            }
            else if (isMediaView(cursor)) {
                col = cursor.getColumnIndex(MediaStore.Images.Media.TITLE)
                val fullPath = getString(cursor, mediaPathCols)
                newUri = if (fullPath != null) {
                    Uri.fromFile(File(fullPath))
                } else {
                    uri
                }
                lookUpKey = null
            } else {
                newUri = uri
                lookUpKey = null
            }
            contactKey = lookUpKey
            // col is the DISPLAY_NAME or TITLE column chosen above; its value stripped to ASCII
            // letters and digits names the copy, so "Ann-Marie O'Neil" gives AnnMarieONeil.vcf,
            // while a name with none of those characters keeps the URI's last segment.
            if (col >= 0) {
                val name = cursor.getString(col)
                if (name != null)
                {
                    val n = name.replace("[^A-Za-z0-9]+".toRegex(), "")
                    if (n.isNotEmpty()) {
                        fileName = "$n.vcf"
                    }
                }
            }
        }
        // A vCard URI's cursor has only the name and size columns: no contact id, so no numbers,
        // avatar or emails are looked up for it.
        val idCol = cursor.getColumnIndex(ContactsContract.Contacts._ID)
        val contactId = if (idCol >= 0) cursor.getLong(idCol) else -1L
        val phoneNumbers = ContactUtils.retrievePhoneNumber(context, contactId)
        val avatarUri = ContactUtils.retrieveAvatar(context, contactId)
        val dataCol = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)
        var fileSize: Long? = null
        if (!cursor.isNull(dataCol)) {
            fileSize = cursor.getLong(dataCol)
        }
        val emailIds = ContactUtils.retrieveEmailId(context, contactId)
        // A name is settled before copying: a generated vcard_ name is used when the URI had no
        // last segment.
        if (fileName == null) {
            fileName = "vcard_" + AppUtil.getUniqueName() + ".vcf"
        }
        if (contactKey != null) {
            newUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, contactKey)
        }
        // Each copy lands in a new timestamped cache folder; an empty result, as when no stream
        // could be opened, is retried from path, which holds the rewritten lookup URI or the
        // original URI string.
        var aFile = StorageWrapper.getCachedFileFromUri(context, newUri, fileName)
        if (aFile.length() == 0L) {
            aFile = StorageWrapper.getCachedFileFromUri(context, Uri.parse(path), fileName)
        }
        if (VZMLogger.IS_DEBUG_ENABLED) {
            VZMLogger.debug(
                TAG,
                "contactKey $contactKey path : $newUri  $fileSize"
            )
            // The cached card is parsed here only while debug logging is on, and only to write log
            // lines.
            VCardReader(aFile.toPath()).use { reader ->
                reader.readNext()?.iterator()?.forEach {
                    if (VZMLogger.IS_DEBUG_ENABLED) {
                        VZMLogger.debug(
                            TAG,
                            "contactKey $contactKey name : $it  tel:$it"
                        )
                    }
                }
            }
        }
        val type = "text/vcard"
        val fileType = getFileType(type)
        // The avatar URI, or Uri.EMPTY, fills the first URI slot and newUri the content slot; the
        // extension is fixed to ".vcf".
        return VcardFile(
            avatarUri ?: Uri.EMPTY, newUri, fileName, ".vcf",
            fileSize ?: 0L, type, fileType, avatarUri, phoneNumbers, emailIds)
    }

    /**
     * Copies the URI into the cache under a generated vcard_ name and builds a VcardFile from the
     * first card in it, returning null when the copy does not exist or holds no card. The file URI
     * of the cached copy, not the source URI, becomes the vCard URI.
     */
    @Throws(IOException::class)
    @Suppress("NestedBlockDepth", "TooGenericExceptionThrown")
    private fun processVcardFromFile(uri: Uri, context: Context): FileInfo? {
        var fileInfo: FileInfo? = null
        val fileName: String
        val fileSize: Long
        val type: String
        var phoneNumber: List<String>
        var photoUri: Uri
        val emails: List<String>

        fileName = "vcard_" + AppUtil.getUniqueName() + ".vcf"
        val file = StorageWrapper.getCachedFileFromUri(context, uri, fileName)
        val vcfFile = File(file.path)
        if (vcfFile.exists()) {
            fileSize = vcfFile.length()
            val reader = VCardReader(vcfFile.toPath())
            val contactCard = reader.use { it.readNext() }
            if (contactCard != null) {
                // Only the first PHOTO property is used, and only when it is given as a URL;
                // embedded photo data yields Uri.EMPTY.
                val photo = contactCard.photos.firstOrNull()
                photoUri = if (photo != null)
                {
                    photo.url?.let { Uri.parse(it) } ?: Uri.EMPTY
                } else
                {
                    Uri.EMPTY
                }

                val vcardUri = Uri.fromFile(file)
                type = "text/vcard"
                val fn = contactCard.formattedName
                val formattedName = fn?.value
                // The card's FN value is preferred as the display name; the generated file name is
                // used when FN is absent.
                val name = formattedName ?: fileName
                val fileType = getFileType(type)
                val avatarUrl = contactCard.photos.firstOrNull()
                val avatarUri: Uri = if (avatarUrl != null)
                {
                    avatarUrl.url?.let { Uri.parse(it) } ?: Uri.EMPTY
                } else
                {
                    Uri.EMPTY
                }
                // Each list holds one comma-joined string, so a card with numbers 111 and 222
                // gives ["111,222"], and a card with none gives [""].
                phoneNumber = listOf(getTelephoneNumber(contactCard))
                emails = listOf(getEmailId(contactCard))
                return VcardFile(photoUri, vcardUri, name, ".vcf", fileSize,
                    type, fileType, avatarUri, phoneNumber, emails)
            }
        } else {
            if (VZMLogger.IS_DEBUG_ENABLED) {
                VZMLogger.debug(TAG, "File not found ${vcfFile.path}")
            }
        }
        return fileInfo
    }

    /**
     * Sums the deleteFile results, so it counts paths that existed; for ["a", "b"] with only a
     * present the result is 1.
     */
    fun deleteFiles(filePaths: List<String>): Int {
        return filePaths.map {
            deleteFile(it)
        }.sum()
    }

    /**
     * MimeTypeMap decides when it finds an extension; otherwise the text after the last dot is
     * used, but only when that dot is not the first character, so ".vcf" and "README" both give
     * "".
     */
    fun getFileExtension(path: String): String {
        var ext = MimeTypeMap.getFileExtensionFromUrl(path)
        if (ext.isEmpty()) {
            val lastDot = path.lastIndexOf('.')
            if (lastDot > 0)
                ext = path.substring(lastDot + 1)
        }
        return ext
    }

    /**
     * Unwraps parseUri and turns every failure result into a NullPointerException carrying the
     * URI; callers that must handle failure use parseUri instead.
     */
    fun getFileInfo(context: Context, uri: Uri): FileInfo {
        return when (val result = parseUri(context, uri)) {
            is ResultSuccess -> result.value
            else -> throw NullPointerException("FileInfo shouldn't be null, uri = $uri")
        }
    }


    /**
     * Returns the first non-empty DATA or DISPLAY_NAME value of the first row, which may be a full
     * path or only a display name; a null or empty cursor throws MediaException.
     */
    @Throws(MediaException::class)
    @Suppress("TooGenericExceptionThrown")
    fun getFilePathFromContentUri(context: Context, uri: Uri): String? {
        val cursor = SqliteWrapper.query(
            context.contentResolver, uri, null,
            null, null, null
        )
        if (cursor != null && cursor.moveToFirst()) {
            return cursor.use { getString(it, mediaPathCols) }
        } else {
            cursor?.close()
            throw MediaException("Failure to query $uri: cursor = $cursor")
        }
    }

    /**
     * Prefix checks in this order: "image/png" is Image, "text/vcard" and "text/vcard;
     * charset=utf-8" are Vcard, while "text/x-vcard" and "application/pdf" fall to File.
     */
    fun getFileType(mimeType: String): FileType {
        return when {
            mimeType.startsWith("video/") -> FileType.Video
            mimeType.startsWith("image/") -> FileType.Image
            mimeType.startsWith("audio/") -> FileType.Audio
            mimeType.startsWith("text/vcard") -> FileType.Vcard
            else -> FileType.File
        }
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Dispatches on scheme: content URIs go through the cursor paths, and a null result there
     * becomes a failure; file URIs go through the disk checks; any other scheme fails at once. Any
     * Exception thrown below, such as MediaException or IOException, becomes a generic failure,
     * with the cause only logged.
     */
    @Suppress("TooGenericExceptionCaught")
    fun parseUri(context: Context, uri: Uri): Result<FileInfo, FileInfoError> {
        return try {
            when {
                ("content" == uri.scheme) -> {
                    val fileInfo = loadFromContentUri(context, uri)
                    if (fileInfo != null) {
                        ResultSuccess(fileInfo)
                    } else {
                        ResultFailure(
                            FileInfoError(
                                "Failed to parse file information $uri"
                            )
                        )
                    }
                }
                ("file" == uri.scheme) -> {
                    val fileInfo = loadFromFileUri(context, uri)
                    // loadFromFileUri either returns a FileInfo or throws, so the non-null
                    // assertion holds.
                    ResultSuccess(fileInfo!!)
                }
                else -> {
                    if (VZMLogger.IS_ERROR_ENABLED) {
                        VZMLogger.error("Media is non content uri $uri")
                    }
                    ResultFailure(
                        FileInfoError(
                            "Failed to parse the file content $uri"
                        )
                    )
                }
            }
        } catch (e: Exception) {
            if (VZMLogger.IS_ERROR_ENABLED) {
                VZMLogger.error("Failed to load the file ${e.message}", e)
            }
            ResultFailure(FileInfoError("Failed to parse file"))
        }
    }
}
