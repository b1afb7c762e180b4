package com.rensatia.utils.logging

import java.io.File
import java.io.FilenameFilter

/**
 * Accepts the files of one log: the name given and the copies logcat rotates it into
 * ("application.log" matches "application.log", "application.log.1", ...). Only the last
 * extension of the given name is dropped before the prefix test.
 */
class NameFileFilter(private val fileName: String) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean =
        name.startsWith(fileName.replaceFirst(Regex("[.][^.]+$"), ""))
}
