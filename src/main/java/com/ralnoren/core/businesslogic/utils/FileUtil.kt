/*
 * Turns files into FileProvider content URIs with read access and opens documents in an external
 * viewer. openDocument passes content URLs through as parsed and routes any other URL's path
 * through getUriForFile. It then starts an ACTION_VIEW intent and calls onErrorAction when no
 * activity can handle it.
 */
package com.ralnoren.core.businesslogic.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.FLAG_ACTIVITY_NO_HISTORY
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import timber.log.Timber

/*
Returns content uri for files
* */
fun getUriForFile(
context: Context,
file: File, authority: String,
): Uri = run {
    // The authority used is authority plus .provider, so a.b gives a.b.provider, which must match
    // a declared provider for FileProvider to accept the file.
    val contentUri = FileProvider.getUriForFile(
        context,
        "$authority.provider",
        file,
    )
    context.grantUriPermission(
        context.packageName,
        contentUri,
        FLAG_GRANT_READ_URI_PERMISSION,
    )
    contentUri
}

const val VCARD_MIME_TYPE = "text/vcard"

fun openDocument(
fileUrl: String?,
context: Context,
authority: String,
mimeType: String?,
onErrorAction: () -> Unit,
) {

    // Returns early only when both are null. A null fileUrl alone does nothing silently, and a
    // null mimeType with a URL still launches with no type.
    if (fileUrl == null && mimeType == null) {
        Timber.tag("FileUtil").i("Document can't be open because either fileUrl value is $fileUrl " +
                "or mimeType value is $mimeType")
        return
    }

    fileUrl?.let { url ->
        var resultFileUri: Uri? = null
        if (url.startsWith("content")) {
            Timber.tag("FileUtil").d("Opening document which has content URI")
            resultFileUri = Uri.parse(url)
        } else {
            Timber.tag("FileUtil").d("Opening document which has file URI")
            Uri.parse(url).path?.let { filePath ->
                resultFileUri = getUriForFile(context, File(filePath), authority)
            }
        }

        resultFileUri?.let { fileUri ->
            try {
                Intent(ACTION_VIEW).apply {
                    setDataAndType(fileUri, mimeType)
                    flags = FLAG_GRANT_READ_URI_PERMISSION or FLAG_ACTIVITY_NO_HISTORY
                }.also { intent ->
                    context.startActivity(intent)
                }
            } catch (e: ActivityNotFoundException) {
                Timber.tag("FileUtil").e("Error occurred in openDocument ${e.stackTraceToString()}")
                onErrorAction()
            }
        }
    }
}
