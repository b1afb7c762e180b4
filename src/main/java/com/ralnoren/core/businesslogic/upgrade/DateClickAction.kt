package com.ralnoren.core.businesslogic.upgrade

import java.io.File
import java.io.FilenameFilter

/**
 * Picks the old app's files that BigSurFilesCleaner.deleteApplicationFiles removes: the IVR asset
 * folders (names with "RAW_") and the config files (names with "config", any case).
 */
class DateClickAction : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean =
        name.contains("RAW_") || name.contains("config", ignoreCase = true)
}
