/*
 * Runs logcat as a child process that writes rotating log files into loggerInformation.path, then
 * packs those files, the media logs, files in the external log directories and a user comment into
 * one zip for upload. Building the manager starts logging at once. phoneDetails writes device
 * details into the log, postProcess stops the logcat writer and media log and zips everything into
 * Log.zip, and restartLogging or resetLogCollection resume logging afterwards, the latter after
 * deleting the collected files. The process and builder fields are shared state: a new writer only
 * starts once logProcess has been set back to null.
 */
package com.rensatia.utils.logging

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.rensatia.media.MediaProvider
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

internal const val UPLOAD_LOG_URL = "https://clientlogsupload.example/logupload"
internal const val MAX_LOG_FILE_COUNT = 4

class LogCollectionManager(
    private val context: Context,
    private val mediaProvider: MediaProvider,
    private val loggerInformation: LoggerInformation
) {
    companion object

    private val logTag: String = "LogCollectionManager"

    /**
     * The long-running logcat writer; while it is non-null, startLogcatProcesses will not start a
     * second one.
     */
    private var logProcess: Process? = null
    /**
     * The one-shot `logcat -c` run that empties the device log buffer.
     */
    private var clearProcess: Process? = null
    /**
     * Builders are cached across starts; deleteLogFiles nulls both so the next start rebuilds them
     * from the current loggerInformation values.
     */
    private var logProcessBuilder: ProcessBuilder? = null
    private var clearProcessBuilder: ProcessBuilder? = null

    /**
     * Logging begins as soon as the manager is constructed.
     */
    init {
        startLogcatProcesses()
    }

    /**
     * Deletes every file that listLogFiles returns for fileName, then drops the clear process and
     * both builders; logProcess is left alone, so callers must stop and null it first if a new
     * writer is wanted.
     */
    fun deleteLogFiles(fileName: String) {
        // listFiles returns null when the directory is missing or unreadable, in which case
        // nothing is deleted.
        listLogFiles(fileName)?.let {
            it.forEach { file -> if (file.exists()) file.delete() }
        }
        clearProcess?.destroy()
        clearProcess = null
        logProcessBuilder = null
        clearProcessBuilder = null
    }

    fun startLogcatProcesses() {
        mediaProvider.enableLogging(context = context)
        val logFile = File(loggerInformation.path, "application.log")

        // `logcat -c` clears the buffer so the new log starts without older entries; stderr is
        // merged into stdout.
        clearProcessBuilder =
            clearProcessBuilder ?: ProcessBuilder(
                "logcat",
                "-c"
            )
                .redirectErrorStream(true)

        try {
            Timber.tag(logTag).i("clearing log buffer")
            clearProcess = clearProcessBuilder?.start()
        } catch (e: IOException) {
            Timber.tag(logTag).e(e)
        }
        // The logcat arguments are the filter spec from LogLevel (such as "*:I"), "-v time" line
        // format, "-f" output file, "-r" rotation size in kilobytes and "-n" number of rotated
        // files kept; for example, maxFileSize 1024 and maxNumberOfFiles 4 keep the current file
        // plus up to four rotated copies of about 1 MB each.
        logProcessBuilder =
            logProcessBuilder ?: ProcessBuilder(
                "logcat",
                loggerInformation.logLevel.value,
                "-v",
                "time",
                "-f",
                logFile.absolutePath,
                "-r",
                loggerInformation.maxFileSize.toString(),
                "-n",
                loggerInformation.maxNumberOfFiles.toString()
            ).redirectErrorStream(true)

        try {
            // An IOException leaves logProcess null, so a later call tries again.
            logProcess = logProcess ?: logProcessBuilder?.start()
        } catch (e: IOException) {
            Timber.tag(logTag).e(e)
        }
    }

    @SuppressWarnings("SpreadOperator")
    fun listLogFiles(fileName: String) =
        File(loggerInformation.path).listFiles(NameFileFilter(fileName))

    @SuppressWarnings("NestedBlockDepth")
    internal fun deleteFilesAndRestartLogging() {
        deleteLogFiles("application.log")
        deleteLogFiles("fiber.log")
        File(loggerInformation.path).listFiles(StaleLogFileFilter())?.let {
            it.forEach { logFile -> if (logFile.exists()) logFile.delete() }
        }
        // Only direct entries are removed; File.delete returns false without throwing for a
        // non-empty subdirectory, so such a directory stays.
        loggerInformation.externalLogsDirectoryPathList.forEach { externalLogDirectory ->
            val fileList =
                File(loggerInformation.path + "/" + externalLogDirectory).listFiles()

            fileList?.forEach { logFile ->
                if (logFile.exists()) logFile.delete()
            }

        }
        val commentsFile = File(loggerInformation.path, "comment.txt")
        try {
            if (commentsFile.exists())
                commentsFile.delete()
        } catch (e: Exception) {
            Timber.tag(logTag).e("Reset Logging failed with exception:$e")
        }
        // deleteLogFiles nulled the builders above, so this start builds fresh ones.
        startLogcatProcesses()
        mediaProvider.restartLogging()
    }

    /** Starts logcat and the media log again after [postProcess] stopped them, keeping the files. */
    internal fun restartLogging() {
        startLogcatProcesses()
        mediaProvider.restartLogging()
    }

    /**
     * Writes the device, locale, time zone and version details into the log before it is packed;
     * returns this manager so the upload goes on with [postProcess].
     */
    internal fun phoneDetails(): LogCollectionManager {
        Timber.tag(logTag).i("Log is getting Uploaded")
        Timber.tag(logTag).i("Device locale is : ${Locale.getDefault().displayName}")
        // Pattern gives an unpadded day, a two-digit month, a 12-hour clock and an AM/PM marker.
        val dateTimeFormat: Format = SimpleDateFormat("d/MM/yyyy, h:mm aa", Locale.getDefault())
        Timber.tag(logTag).i("Log time stamp : ${dateTimeFormat.format(System.currentTimeMillis())}")
        val tz = TimeZone.getDefault()
        Timber.tag(logTag).i("TimeZone name: ${tz.displayName}")
        Timber.tag(logTag).i("TimeZone details: $tz")
        val deviceModelNumber = "${Build.MANUFACTURER} ${Build.MODEL}"
        Timber.tag(logTag).i("DeviceModelNumber : $deviceModelNumber")
        // A missing package only skips the version line; the other details are still logged.
        try {
            val packageInfo =
                MAMPackageManagement.getPackageInfo(context.packageManager, context.packageName, 0)
            Timber.tag(logTag).i("App Version: ${packageInfo.versionName}")
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.tag(logTag).e("PackageManager.NameNotFoundException  $e")
        }
        Timber.tag(logTag).i("Android Version : ${Build.VERSION.RELEASE}")
        return this
    }

    @SuppressWarnings("SpreadOperator")
    internal fun postProcess(userComments: String): File? {

        // The writer and the media log file are stopped before the files are read, so they are not
        // written while being zipped; nulling logProcess lets a later start spawn a new writer.
        logProcess?.destroy()
        logProcess = null
        mediaProvider.releaseLogFile()
        val logFiles = mutableListOf<File>()
        listLogFiles("application.log")?.let { logFiles.addAll(it) }
        listLogFiles("fiber.log")?.let { logFiles.addAll(it) }
        File(loggerInformation.path).listFiles(LogFileFilter())?.let {
            logFiles.addAll(it)
        }
        // Files from the external directories are added by name only, so two files with the same
        // name make ZipOutputStream throw a ZipException on the duplicate entry, which zipFiles
        // catches and logs, leaving a partial zip.
        loggerInformation.externalLogsDirectoryPathList.forEach { externalLogDirectory ->
            val fileList =
                File(loggerInformation.path + "/" + externalLogDirectory).listFiles()

            fileList?.forEach { logFile ->
                logFiles.add(logFile)
            }

        }
        // Write the content into a comment text file
        val commentsFile = File(loggerInformation.path, "comment.txt")
        // Each call overwrites comment.txt with the latest comment text, encoded as UTF-8.
        val commentsFileOutputStream: FileOutputStream = FileOutputStream(commentsFile)
        try {
            commentsFileOutputStream.write(userComments.toByteArray())
        } catch (e: Exception) {
            Timber.tag(logTag).e(e)
        } finally {
            commentsFileOutputStream.close()
        }
        logFiles.add(commentsFile)
        return if (logFiles.isNotEmpty()) {
            val logFileArray: Array<File> =
                logFiles.toTypedArray()
            // Log.zip sits in the same log directory and is overwritten on every upload.
            zipFiles(logFileArray, File(loggerInformation.path, "Log.zip"))
        } else null
    }

    // Packs the files into zipFile; failures are only logged, the zip file is returned either way
    private fun zipFiles(files: Array<File>, zipFile: File): File {
        if (files.isNotEmpty()) {
            var fileOutputStream: FileOutputStream? = null
            var zipOutputStream: ZipOutputStream? = null
            var fileInputStream: FileInputStream? = null
            try {
                fileOutputStream = FileOutputStream(zipFile)
                zipOutputStream = ZipOutputStream(BufferedOutputStream(fileOutputStream))
                for (file in files) {
                    fileInputStream = FileInputStream(file)
                    // The entry name is just the file name, so directory paths are flattened in
                    // the zip.
                    zipOutputStream.putNextEntry(ZipEntry(file.name))
                    // Copies in 1024-byte chunks until read returns -1 at end of file.
                    val buffer = ByteArray(1024)
                    while (true) {
                        val read = fileInputStream.read(buffer)
                        if (read == -1) break
                        zipOutputStream.write(buffer, 0, read)
                    }
                    zipOutputStream.flush()
                    fileInputStream.close()
                }
            } catch (e: FileNotFoundException) {
                Timber.tag(logTag).e("Exception:{${e.stackTraceToString()}}")
            } catch (e: IOException) {
                Timber.tag(logTag).e("Exception:{${e.stackTraceToString()}}")
            } finally {
                // The zip stream is closed first so it writes its central directory; its close
                // also closes the wrapped output stream, making the later close of
                // fileOutputStream a repeat.
                if (zipOutputStream != null) {
                    try {
                        zipOutputStream.close()
                    } catch (e: IOException) {
                        Timber.tag(logTag).e("Exception on ZipOutputStream close:{${e.stackTraceToString()}}")
                    }
                }
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close()
                    } catch (e: IOException) {
                        Timber.tag(logTag).e("Exception on FileInputStream:{${e.stackTraceToString()}}")
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close()
                    } catch (e: IOException) {
                        Timber.tag(logTag).e("Exception on FileOutputStream:{${e.stackTraceToString()}}")
                    }
                }
            }
        }
        return zipFile
    }

    internal fun prepareUploadUrl(fileName: String, username: String): String {
        // The timestamp is in whole seconds, e.g. 12345678 ms gives "12345".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val builder = Uri.Builder()
        // The path is taken as already encoded, while appendQueryParameter percent-encodes each
        // value.
        builder.encodedPath(loggerInformation.logUploadUrl.value)
        builder.appendQueryParameter("type", loggerInformation.serverDirectoryName)
        builder.appendQueryParameter("timestamp", timestamp)
        builder.appendQueryParameter("filename", fileName)
        builder.appendQueryParameter("email", username)
        builder.build()
        val uploadUrl = builder.toString()
        return uploadUrl.orEmpty()
    }

    /**
     * The writer is destroyed here because deleteLogFiles does not touch logProcess, and
     * startLogcatProcesses would otherwise keep the old writer instead of starting a new one.
     */
    fun resetLogCollection() {
        logProcess?.destroy()
        logProcess = null
        mediaProvider.releaseLogFile()
        deleteFilesAndRestartLogging()
    }

}
