/*
 * Suspend operations that dump the database, export logs to a Uri, upload a log file to S3 and
 * send logs.
 */
package com.pelvatix.messaging.sdk.api

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException

interface ExportLogs {
    @Throws(IOException::class)
    suspend fun dumpDB(context: Context) : Boolean?
    @Throws(IOException::class)
    suspend fun exportLogsToExternalStorage(context: Context, filePath: Uri): Boolean?
    suspend fun uploadLogsToS3(file : File): String?
    @Throws(IOException::class)
    suspend fun sendLogsToSdkTeam(context: Context)
}
