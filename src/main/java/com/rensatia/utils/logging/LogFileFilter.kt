package com.rensatia.utils.logging

import java.io.File
import java.io.FilenameFilter

/**
 * Accepts the other log archives left in the log folder (e.g. the media engine's audio dumps),
 * leaving out the upload archive Log.zip itself.
 */
class LogFileFilter : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean =
        name.endsWith(".zip", ignoreCase = true) && !name.equals("Log.zip", ignoreCase = true)
}
