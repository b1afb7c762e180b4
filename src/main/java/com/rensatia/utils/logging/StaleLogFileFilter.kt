package com.rensatia.utils.logging

import java.io.File
import java.io.FilenameFilter

/**
 * Accepts the archives that are stale once the logs were uploaded: Log.zip and the other log
 * archives that went into it.
 */
class StaleLogFileFilter : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean = name.endsWith(".zip", ignoreCase = true)
}
