/*
 * Moves bytes between the app and storage: it saves a bitmap as a timestamped PNG in the internal
 * files directory, creates or clears files by path, reads a content URI fully into memory, and
 * streams an HTTP response body or a string to a local file or to a content URI. The content-URI
 * methods open their streams through MAMContentResolverManagement, using the resolver of the
 * context held by the injected RalnoRenContext. Each writer returns false instead of throwing when
 * an exception occurs, and closes its streams in finally. The class keeps no state of its own
 * beyond that context.
 */
package com.rensatia.filemanager

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.rensatia.RalnoRenContext
import com.rensatia.utils.dateTimeFormat
import com.microsoft.intune.mam.client.content.MAMContentResolverManagement
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.util.Date
import okhttp3.ResponseBody
import timber.log.Timber

class FileManager(private val ralnoRenContext: RalnoRenContext) {

    /**
     * Converts bitmap to a file and returns.
     *
     * Gets reference for the application specific internal directory using [context.getFilesDir()][android.content.Context.getFilesDir].
     * Creates a file in that directory whose name is a time stamp in the format yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ
     * followed by Profile_picture.png.
     * If the file cannot be opened for writing, the error message is logged and the file is returned anyway.
     *
     * @param context the context to obtain the internal file directory
     * @param bitmap the data to be saved to a file.
     *
     * @return the file with bitmap.
     *
     */

    @Throws(IOException::class)
    fun createBitmapFile(context: Context, bitmap: Bitmap): File {
        val filesDir = context.getFilesDir().getAbsolutePath()
        // The millisecond timestamp makes names differ between calls. Two calls within the same
        // millisecond and zone get the same name, and FileOutputStream then truncates the earlier
        // file.
        val fname: String = dateTimeFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
            .format(Date()) + FILE_NAME
        val file = File(filesDir, fname)
        var out: OutputStream? = null
        try {
            out = FileOutputStream(file)
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
        } catch (e: FileNotFoundException) {
            Timber.tag("FileManager").e("Exception : ${e.localizedMessage}")
        } finally {
            // Closing in finally releases the descriptor even after a failure. An IOException from
            // close is not caught and reaches the caller, as @Throws declares.
            out?.close()
        }
        return file
    }

    /**
     * Always leaves an empty file at filePath by deleting any existing one and then creating it.
     * mkdir makes only one level, so the parent's own parent must already exist, or createNewFile
     * throws IOException.
     */
    fun createFile(filePath: String): File {
        val file = File(filePath)
        if (null != file.parentFile && !file.parentFile.exists()) {
            file.parentFile?.mkdir()
        }
        // createNewFile returns false and keeps the old content when the file already exists, so
        // the delete is what makes the new file empty.
        deleteFile(file)
        file.createNewFile()
        return file
    }

    fun deleteFile(file: File) {
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Returns null when the resolver yields no stream. Exceptions from opening or reading are not
     * caught and reach the caller. The whole content is held in memory.
     */
    fun getFileFromContentUri(uri: Uri): ByteArray? {
        val inputStream: InputStream =
            MAMContentResolverManagement.openInputStream(ralnoRenContext.context.contentResolver, uri)
                ?: return null
        val byteBuffer = ByteArrayOutputStream()
        val bufferSize = 1024
        val buffer = ByteArray(bufferSize)
        var len: Int
        inputStream.use { stream ->
            while (-1 != stream.read(buffer).also { len = it }) {
                byteBuffer.write(buffer, 0, len)
            }
        }
        return byteBuffer.toByteArray()
    }

    /**
     * Copies the body in 4 KB chunks and returns true once everything is flushed. Any exception is
     * logged and turns into false, and whatever bytes were already written remain in localFile.
     */
    fun writeResponseBodyToDisk(body: ResponseBody, localFile: File): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        return try {
            var fileSizeDownloaded: Long = 0
            val fileReader = ByteArray(4096)
            // OkHttp reports -1 when the length is unknown. The value is only logged and never
            // limits the loop.
            val fileSize: Long = body.contentLength()
            inputStream = body.byteStream()
            outputStream = FileOutputStream(localFile)
            while (true) {
                val read = inputStream.read(fileReader)
                if (read == -1) {
                    Timber.tag("FileManager").i("file download: $fileSizeDownloaded of $fileSize")
                    break
                }
                outputStream.write(fileReader, 0, read)
                fileSizeDownloaded += read
            }
            outputStream.flush()
            true
        } catch (e: Exception) {
            Timber.tag("FileManager").i("file download: ${e.stackTraceToString()}")
            false
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    /**
     * Same copy loop as writeResponseBodyToDisk, but the destination is a content URI opened
     * through the MAM resolver wrapper instead of a File.
     */
    fun writeResponseBodyToDiskWithSAF(body: ResponseBody, fileUri: Uri): Boolean {
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        return try {
            var fileSizeDownloaded: Long = 0
            val fileReader = ByteArray(4096)
            val fileSize: Long = body.contentLength()
            inputStream = body.byteStream()
            outputStream =
                MAMContentResolverManagement.openOutputStream(ralnoRenContext.context.contentResolver, fileUri)
            while (true) {
                val read = inputStream.read(fileReader)
                if (read == -1) {
                    Timber.tag("FileManager").i("file download: $fileSizeDownloaded of $fileSize")
                    break
                }
                outputStream?.write(fileReader, 0, read)
                fileSizeDownloaded += read
            }
            outputStream?.flush()
            true
        } catch (e: Exception) {
            Timber.tag("FileManager").i("file download: ${e.stackTraceToString()}")
            false
        } finally {
            inputStream?.close()
            outputStream?.close()
        }
    }

    /**
     * success becomes true only after every write, close and flush step has finished. An exception
     * at any step leaves it false.
     */
    fun writeStringToDiskWithSAF(content: String, fileUri: Uri): Boolean {
        var out: OutputStream? = null
        var success = false
        try {
            Timber.d("writeStringToDisk; file uri says $fileUri and content says $content")
            out = MAMContentResolverManagement.openOutputStream(ralnoRenContext.context.contentResolver, fileUri)
            // OutputStreamWriter uses the platform default charset, which is UTF-8 on Android.
            // Closing the writer also closes out.
            val writer = OutputStreamWriter(out)
            writer.write(content)
            writer.close()
            out?.flush()
            success = true
        } catch (e: Exception) {
            Timber.tag("FileManager").e("writing string $content to disk failed: ${e.stackTraceToString()}")
        } finally {
            out?.close()
        }
        return success
    }

    companion object {
        /**
         * Appended directly after the timestamp, with no separator.
         */
        const val FILE_NAME = "Profile_picture.png"
    }
}
