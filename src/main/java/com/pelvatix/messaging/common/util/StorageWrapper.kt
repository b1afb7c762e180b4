/*
 * Copies the content behind a URI into fresh subfolders of the app cache, and turns files into
 * content URIs served by the app's FileProvider, whose authority is read from the manifest entry
 * for VzmFileProvider. getCachedFileFromUri is the copy path FileUtils uses for vCards.
 * getUriForFile backs both URI-producing helpers and grants the app's own package read access on
 * each URI it returns.
 */
package com.pelvatix.messaging.common.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement
import com.pelvatix.messaging.common.VzmFileProvider

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/*
 * Helper Function to perform operations using Android Storage API's
 */

object StorageWrapper {
    private const val TIME_FORMAT = "HHmmssSSS"
    /**
     * Produces folder suffixes such as 140307250 for 14:03:07.250; calls within the same
     * millisecond reuse one folder.
     */
    private val dateFormat = SimpleDateFormat(TIME_FORMAT, Locale.US)
    private const val FILE_NAME_PREFIX = "VZM"

    /**
     * Asks the package manager, through the MAM wrapper, for the provider declared for
     * VzmFileProvider, so the authority always matches the manifest.
     */
    private fun getFileProviderAuthority(context: Context): String {
        val componentName = ComponentName(context, VzmFileProvider::class.java.name)
        val pInfo = MAMPackageManagement.getProviderInfo(context.packageManager, componentName, 0)
        return pInfo.authority
    }

    private fun getUniqueCacheFolder(context: Context): File {
        val tempParentFolder = File(
            context.cacheDir,
            FILE_NAME_PREFIX + dateFormat.format(Date().time)
        )
        tempParentFolder.mkdirs()
        return tempParentFolder
    }

    /**
     * Helper method to copy file from the uri provided in the cache dir
     */
    @Throws(IOException::class)
    fun getCachedFileFromUri(
        context: Context,
        uri: Uri,
        fileName: String
    ): File {
        val cacheFolder = getUniqueCacheFolder(context)
        return File(cacheFolder, fileName).also { file ->
            if (!file.canonicalPath.startsWith(cacheFolder.canonicalPath + File.separator)) {
                throw IOException("File name resolves outside the cache folder: $fileName")
            }
            // When the resolver gives no stream nothing is written and the returned File does not
            // exist, so its length is 0; FileUtils uses that to retry with another URI.
            MAMContentResolverManagement.openInputStream(context.contentResolver, uri)?.use { input ->
                file.outputStream().use { output ->
                    input.copyTo(output)
                }
            }
        }
    }

    fun getFileUriFromFilePath(it: String, context: Context): Uri {
        return if (it.startsWith("content")) {
            Uri.parse(it)
        } else if (it.startsWith("file")) {
            val queryFilePath = Uri.parse(it).path
            val file = File(queryFilePath!!)
            getUriForFile(context, file)
        } else {
            val queryFilePath = Uri.parse(it).path
            val file = File(queryFilePath)
            getUriForFile(context, file)
        }

    }

    fun getTmpFileUri(context: Context, prefix: String, extension: String): Uri {
        val file = File.createTempFile(prefix, extension, context.cacheDir)
        file.createNewFile()
        // deleteOnExit removes the file only when the VM exits normally.
        file.deleteOnExit()
        return getUriForFile(context, file)
    }

    fun getUriForFile(context: Context, file: File): Uri {
        // FileProvider throws IllegalArgumentException when the file lies outside the roots
        // configured for that authority.
        val uri = FileProvider.getUriForFile(
            context,
            getFileProviderAuthority(context),
            file
        )
        context.grantUriPermission(context.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return uri
    }
}
