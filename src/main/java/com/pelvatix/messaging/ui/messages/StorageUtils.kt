/*
 * Copies content behind a content URI into a fresh folder under the app cache, and creates
 * temporary PNG files exposed through a FileProvider URI. Each copy gets a folder named by the
 * prefix plus the current time down to the millisecond, formatted by one SimpleDateFormat per
 * instance. Two copies made in the same millisecond therefore land in the same folder.
 */
package com.pelvatix.messaging.ui.messages

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class StorageUtils {

    private val dateFormat = SimpleDateFormat(TIME_FORMAT, Locale.US)

    private fun getUniqueCacheFolder(context: Context): File {
        val time: String = dateFormat.format(Date().time)
        val uniqueFolder = File(context.cacheDir, FILE_NAME_PREFIX + time)

        uniqueFolder.mkdirs() // create folder on the disk
        return uniqueFolder
    }

    @Throws(IOException::class)
    fun getCachedFileFromUri(
        context: Context,
        uri: Uri,
        fileName: String
    ): File {
        val dir = getUniqueCacheFolder(context)
        val file = File(dir, fileName)
        val dirPath = dir.canonicalPath + File.separator
        // Rejects names that resolve outside the folder, such as "../x", which canonicalizes to
        // the cache directory itself. The trailing separator stops a sibling folder whose name
        // merely begins with this folder's name from matching.
        if (!file.canonicalPath.startsWith(dirPath)) {
            throw IOException("Invalid file name: $fileName")
        }
        // If openInputStream returns null, nothing is written and the returned File may not exist
        // on disk.
        MAMContentResolverManagement
            .openInputStream(context.contentResolver, uri)?.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output)
                }
            }
        return file
    }

    @Throws(IOException::class)
    fun getTmpFileUri(context: Context): Uri {
        // createTempFile already creates the file, so createNewFile has nothing left to create.
        val tmpFile = File.createTempFile("tmp_image_file", ".png", context.cacheDir).apply {
            createNewFile()
            deleteOnExit()
        }

        return FileProvider.getUriForFile(
            context.applicationContext,
            "com.pelvatix.messaging.sdk.ui.provider",
            tmpFile
        )
    }

    companion object {
        const val FILE_NAME_PREFIX = "VZM"
        const val TIME_FORMAT = "HHmmssSSS"
        const val MEDIA_IMAGE_TYPE = "image/*"
        const val MEDIA_VIDEO_TYPE = "video/*"
        val FILE_MIME_TYPE = arrayOf(
            "application/pdf",
            "application/vnd.oasis.opendocument.text",
            "text/plain",
            "application/msword",
            "application/vnd.ms-excel",
            "application/vnd.ms-powerpoint",
            "audio/"
        )
    }
}
