package com.pelvatix.messaging.common.log

import org.apache.logging.log4j.Level
import org.apache.logging.log4j.Logger
import java.io.File
import java.io.IOException

/**
 * Prepares the messaging log file at [fileName] for the given logger: makes its folder and the file,
 * and throws IOException when either cannot be made.
 */
internal class LogConfigurator(val fileName: String) {

    var level: Level = Level.DEBUG
        private set

    @Throws(IOException::class)
    fun configureFileAppender(logger: Logger, logLevel: Level) {
        val file = File(fileName)
        val dir = file.parentFile
        if (dir != null && !dir.isDirectory && !dir.mkdirs()) {
            throw IOException("cannot create log folder $dir for ${logger.name}")
        }
        if (!file.exists() && !file.createNewFile()) {
            throw IOException("cannot create log file $fileName")
        }
        level = logLevel
    }
}
