/*
 * Unchecked exception that downloadFile raises when writing the downloaded response to disk fails.
 */
package com.rensatia.downloadFiles

class DownloadFailedException(message: String) : RuntimeException(message)
