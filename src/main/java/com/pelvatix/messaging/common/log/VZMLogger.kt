/*
 * Process-wide logging facade that writes each message to Android logcat and to a log4j logger,
 * and can zip the log folders for export. init must run first: it sets the four IS_*_ENABLED flags
 * from one level, points log4j at a file under the given folder or the cache dir, and installs an
 * uncaught-exception handler. Each public call checks its flag, captures the caller's stack frame
 * and hands off to logMessage. Under one lock, logMessage builds a pid/tid/thread/caller header in
 * shared StringBuilders, formats the arguments and writes the same line to both outputs.
 */
package com.pelvatix.messaging.common.log

import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.os.Process
import android.util.Log

import com.microsoft.intune.mam.client.content.MAMContentResolverManagement

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import org.apache.logging.log4j.Level
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

object VZMLogger {

    private const val TAG = "VZMSDK"
    private const val FILE_NAME = "RalnoRenMessaging"
    private val logger : Logger = LogManager.getLogger("VZMLogger")
    /**
     * Reused buffers shared by every call; they are only touched while lock is held, which
     * CHECK_LOCK enforces in the formatting helpers.
     */
    private val headerSb = StringBuilder()
    private val msgSB = StringBuilder()
    /**
     * When true, formatMessage and getCallerClassName throw a RuntimeException if the current
     * thread does not hold lock.
     */
    private const val CHECK_LOCK = true
    const val LOG_LINE_LIMIT = 2000
    const val LOG_FOLDER = "VZMMessagingSdk"

    const val TRACE_LONG_QUERIES = false

    private val lock = Any()

    /** Folder that holds the log4j file, set by configureLogger. */
    private var logDir: File? = null
    /**
     * Built with the default handler in place when this object is first initialized, and installed
     * as the new default by init.
     */
    private val uceHandler = SdkUnCaughtException(Thread.getDefaultUncaughtExceptionHandler())

    /**
     * All four flags start false, so gated calls such as debug or info do nothing until init runs;
     * e, i and fatal log without checking any flag.
     */
    var IS_DEBUG_ENABLED = false
        private set
    var IS_INFO_ENABLED = false
        private set
    var IS_ERROR_ENABLED = false
        private set
    var IS_WARN_ENABLED = false
        private set

    fun init(context: Context, logFolderPath: String? = null, logLevel: Level = Level.DEBUG) {
        // Flags are set before configureLogger so its own debug message is already gated by the
        // chosen level.
        setLogLevel(logLevel)
        configureLogger(context, logFolderPath, logLevel)
        Thread.setDefaultUncaughtExceptionHandler(uceHandler)
    }

    private fun configureLogger(context: Context, logFolderPath: String?, logLevel: Level) {
        val path = logFolderPath ?: context.cacheDir.absolutePath
        // With path "/cache" this gives "/cache/Log/" plus FILE_NAME, and logDir becomes
        // "/cache/Log", the folder zipLogFolder packs.
        val fileName = "$path${File.separator}Log${File.separator}$FILE_NAME"
        logDir = File(path, "Log")
        val logConfigurator = LogConfigurator(fileName)
        try {
            logConfigurator.configureFileAppender(logger, logLevel)
            debug("Configured Log4j Successfully, file = " +
                    logConfigurator.fileName + " ")
        } catch (e: IOException) {
            // A failed file setup is only reported to logcat; init still goes on to install the
            // exception handler.
            Log.e(
                VZMLogger::class.java.name,
                "Error configuring log4J at " + logConfigurator.fileName + ": ", e)
        }
    }

    /**
     * Joins the arguments with newlines. Throwables expand to their cause chain, Class arguments
     * become a "Name: " label, and other objects use toString with carriage returns stripped.
     * Returns "" for no arguments.
     */
    private fun formatMessage(className: String, vararg arguments: Any): String {
        if (CHECK_LOCK && !Thread.holdsLock(lock)) {
            throw RuntimeException("VZMLogger.logMessage(): not holding lock")
        }
        val length = arguments.size
        if (length == 0) {
            return ""
        }
        headerSb.clear()
        var first = true
        for ((index,v) in arguments.withIndex()) {
            if (!first) {
                headerSb.append('\n')
            } else first = false
            when (v) {
                is Throwable -> {   // handle throwables
                    // Walks the cause chain: each level adds "ClassName: message", then its frames
                    // indented by two spaces, then "caused by:" before moving to the cause.
                    var t: Throwable? = v
                    do {
                        val m = t?.message
                        val c = t?.javaClass?.name
                        headerSb.append(if (c != null) c else "")
                        if (m != null) {
                            headerSb.append(": ")
                            headerSb.append(m)
                        }
                        headerSb.append("\n")
                        if (t != null) {
                            for (ste in t.stackTrace) {
                                headerSb.append("  ")
                                headerSb.append(ste.toString())
                                headerSb.append("\n")
                            }
                            t = t.cause
                            headerSb.append("caused by:\n")
                        }
                    } while (t != null)
                }
                is Class<*> -> {   // get the class name from reflection
                    val name = getSimpleName(v as Class<*>)
                    // className is the caller prefix, e.g. "ChatRepo:42: ", so
                    // substringBefore(':') gives "ChatRepo"; a leading ChatRepo class argument is
                    // dropped as a duplicate of the prefix.
                    if (!(index == 0 && name == className.substringBefore(':'))) {
                        headerSb.append(name)
                        headerSb.append(": ")
                    }
                    // Resetting first keeps the next argument on the label's line, so
                    // (Foo::class.java, "sent") gives "Foo: sent" with no line break.
                    first = true
                }
                else -> {   // assume object
                    // Each line loses leading and trailing '\r' only, so "a\r\nb" becomes "a" and
                    // "b" joined by '\n'; inner carriage returns stay.
                    val m = v.toString().split("\n").toTypedArray()
                    for ((k, line) in m.withIndex()) {
                        if (k > 0) {
                            headerSb.append('\n')
                        }
                        val len = line.length
                        var start = 0
                        while (start < len) {
                            if (line[start] != '\r') {
                                break
                            }
                            start++
                        }
                        var end = len
                        while (end > start) {
                            if (line[end - 1] != '\r') {
                                break
                            }
                            end--
                        }
                        // Appends the line unchanged when nothing was trimmed, avoiding a
                        // substring copy.
                        if (start == 0 && end == len) {
                            headerSb.append(line)
                        } else {
                            headerSb.append(line.substring(start, end))
                        }
                    }
                }
            }
        }
        return headerSb.toString()
    }

    private fun getCallerClassName(caller: StackTraceElement): String {
        if (CHECK_LOCK && !Thread.holdsLock(lock)) {
            throw RuntimeException("VZMLogger.logMessage(): not holding lock")
        }
        headerSb.clear()

        var className = caller.fileName
        if (className != null) {
            // ".kt" is tried before ".java"; if neither is found the index is -1, the index > 0
            // check fails and the file name is kept whole.
            var index : Int = if(className.contains(".kt")) {
                className.indexOf(".kt")
            } else className.indexOf(".java")

            if (index > 0) {
                className = className.substring(0, index)
            }

            headerSb.append(className)
            val line = caller.lineNumber
            // Negative line numbers (unknown or native frames) are left out, giving "ChatRepo: ".
            if (line >= 0) {
                headerSb.append(':')
                headerSb.append(line)
            }
            headerSb.append(": ")
        }

        return headerSb.toString()
    }

    /**
     * Index 4 is only the right frame when this is called directly from a public logging method;
     * adding another helper layer in between would shift the reported caller.
     */
    private fun getCallerFrame(): StackTraceElement {
        val stack = Thread.currentThread().stackTrace
        if (stack.size < 3) {
            throw RuntimeException("Stack size should be more than 4")
        }
        // Caller: vzmLogger -> debug/error/warn -> caller()
        // stack[0]: Thread#getStackTrace
        // stack[1]: VzmLogger method
        // stack[2]: VzmLogger Public Method eg error at which logMessage is called
        // stack[3]: Thread caller, so stack[4] gives the actual caller

        return stack[4]

    }

    private fun getSimpleName(cls : Class<*>): String {
        // simpleName is empty for anonymous classes, so the name falls back to the text after the
        // last dot, e.g. "com.x.Foo$1" gives "Foo$1".
        var name = cls.simpleName
        if (name.isEmpty()) {
            name = cls.name
            val lastDot = name.lastIndexOf('.')
            if (lastDot != -1) {
                name = name.substring(lastDot + 1)
            }
        }
        return name
    }

    private fun getStack(buf: StringBuilder, thread: Thread, stack: Array<StackTraceElement>): StringBuilder {
        val id = thread.id
        buf.append(thread.toString() + " (" + id + ")")
        for (element in stack) {
            buf.append(element.toString())
        }
        buf.append("\n")
        return buf
    }

    private fun logLine(level: Level, line: String) {
            // ERROR and FATAL both go to Log.e. Any level without a branch, DEBUG included,
            // reaches only the log4j logger.
            when (level) {
                Level.ERROR -> {
                    Log.e(TAG, line)
                }
                Level.WARN -> {
                    Log.w(TAG, line)
                }
                Level.FATAL -> {
                    Log.e(TAG, line)
                }
                Level.INFO -> {
                    Log.i(TAG, line)
                }
                Level.DEBUG -> {
                    // debug lines are not sent to logcat
                }
            }
    }

    /**
     * pid and tid are read outside the lock. The thread name, priority and all buffer work happen
     * inside it, so concurrent calls never interleave in the shared StringBuilders.
     */
    private fun logMessage(tag : String?, level : Level,callerFrame : StackTraceElement, vararg arguments: Any) {
        var prefix : String
        val pid = Process.myPid()
        val tid = Process.myTid()
        synchronized(lock) {
            val threadName = Thread.currentThread().name
            val pri = Process.getThreadPriority(tid)
            // The prefix is taken as a String before formatMessage runs, because both helpers
            // clear and reuse headerSb.
            prefix = getCallerClassName(callerFrame)
            msgSB.clear()
            // A finished line looks like "1234 5678 vzm.sdk [main,pri=0] ChatRepo:42: tag
            // message".
            msgSB.append(pid)
            msgSB.append(" ")
            msgSB.append(tid)
            msgSB.append(" vzm.sdk ")
            msgSB.append("[")
            msgSB.append(threadName)
            msgSB.append(",pri=")
            msgSB.append(pri)
            msgSB.append("]")
            msgSB.append(" ")
            msgSB.append(prefix)
            if (tag != null) {
                msgSB.append(tag)
                msgSB.append(" ")
            }
            msgSB.append(formatMessage(prefix, *arguments))
            // The same text goes to logcat and to log4j, so both outputs stay line-for-line
            // identical.
            logLine(level, msgSB.toString())
            logger.log(level, msgSB.toString())
        }
    }

    /**
     * Each level turns on itself and every more severe level: WARN enables warn and error, and
     * INFO adds info. Any other level, including DEBUG and FATAL, takes the final branch and
     * enables all four.
     */
    private fun setLogLevel(logLevel: Level) {
        if (logLevel == Level.ERROR) {
            IS_DEBUG_ENABLED = false
            IS_INFO_ENABLED = false
            IS_WARN_ENABLED = false
            IS_ERROR_ENABLED = true
        } else if (logLevel == Level.WARN) {
            IS_DEBUG_ENABLED = false
            IS_INFO_ENABLED = false
            IS_WARN_ENABLED = true
            IS_ERROR_ENABLED = true
        } else if (logLevel == Level.INFO) {
            IS_DEBUG_ENABLED = false
            IS_INFO_ENABLED = true
            IS_WARN_ENABLED = true
            IS_ERROR_ENABLED = true
        } else {
            IS_DEBUG_ENABLED = true
            IS_INFO_ENABLED = true
            IS_WARN_ENABLED = true
            IS_ERROR_ENABLED = true
        }
    }


    /**
     * VZM's print logs to logcat and to the log file; levels accepted are
     * - Debug
     * - Info
     * - Warn
     * - Error
     *
     * @param arguments The Objects of the message
     */

    fun debug(vararg arguments : Any) {
        if(IS_DEBUG_ENABLED)
            logMessage(null, Level.DEBUG, getCallerFrame(), *arguments)
    }

    fun d(tag:String,vararg arguments : String) {
        if(IS_DEBUG_ENABLED)
            logMessage(tag, Level.DEBUG, getCallerFrame(), *arguments)
    }


    /** Lazy forms: the message is built only when its level is on. */
    fun d(message: () -> String) {
        if(IS_DEBUG_ENABLED)
            logMessage(null, Level.DEBUG, getCallerFrame(), message())
    }

    fun debug(message: () -> String) {
        if(IS_DEBUG_ENABLED)
            logMessage(null, Level.DEBUG, getCallerFrame(), message())
    }

    fun info(message: () -> String) {
        if(IS_INFO_ENABLED)
            logMessage(null, Level.INFO, getCallerFrame(), message())
    }

    fun warn(message: () -> String) {
        if(IS_WARN_ENABLED)
            logMessage(null, Level.WARN, getCallerFrame(), message())
    }

    /**
     * Because this is inline, the block's debug calls run inside the caller's own method, so
     * getCallerFrame still reports the caller and not this helper.
     */
    inline fun ifDebug(block: VZMLogger.() -> Unit) {
        if (IS_DEBUG_ENABLED) block()
    }

    inline fun ifError(block: VZMLogger.() -> Unit) {
        if (IS_ERROR_ENABLED) block()
    }

    fun error(vararg arguments : Any) {
        if(IS_ERROR_ENABLED)
            logMessage(null, Level.ERROR, getCallerFrame(), *arguments)
    }

    fun e(tag: String, vararg arguments : String) {
        // Unlike error, this logs even when IS_ERROR_ENABLED is false.
        logMessage(tag, Level.ERROR, getCallerFrame(), *arguments)
    }

    fun fatal(vararg arrayOfObjects: Any) {
        // Not gated by any flag, so FATAL lines are always written.
        logMessage(null, Level.FATAL, getCallerFrame(), *arrayOfObjects)
    }

    fun info(vararg arguments : Any) {
        if(IS_INFO_ENABLED)
            logMessage(null, Level.INFO, getCallerFrame(), *arguments)
    }

    fun i(tag: String, vararg arguments : String) {
        // Unlike info, this logs even when IS_INFO_ENABLED is false.
        logMessage(tag, Level.INFO, getCallerFrame(), *arguments)
    }

    fun i(message: () -> String) {
        if(IS_INFO_ENABLED)
            logMessage(null, Level.INFO, getCallerFrame(), message())
    }

    fun warn(vararg arguments : Any) {
        if(IS_WARN_ENABLED)
            logMessage(null, Level.WARN, getCallerFrame(), *arguments)
    }

    /**
     * The code logic will zip the messaging log files into one file
     *
     * @param context The Application context
     * @param filePath The Uri the zipped log files are written to
     * @return Boolean, if true the conversion of the files to a zip is completed, false if zipping of files is failed
     */
    @Throws(IOException::class)
    fun zipLogFolder(context: Context, filePath: Uri): Boolean {
        // The zip holds the folder the log4j file is written to (cacheDir/Log by default) and
        // cacheDir/LOG_FOLDER, which holds the DB dump. Entries are named from the cache dir down.
        val folders = listOf(logDir ?: File(context.cacheDir, "Log"), File(context.cacheDir, LOG_FOLDER))
        var zipStatus = false
        val file: ParcelFileDescriptor? =
            MAMContentResolverManagement.openFileDescriptor(context.contentResolver, filePath,"w")
        try {
            // The Uri is opened for writing through MAMContentResolverManagement, and the zip
            // stream is written straight to its file descriptor.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(file?.fileDescriptor))).use { zout ->
                for (folder in folders) folder.walkTopDown().forEach { file ->
                    val zipFileName = file.absolutePath.removePrefix(folder.parent ?: "").removePrefix("/")
                    // Entry names drop the folder's parent path, so "/cache/Log/a.log" with parent
                    // "/cache" becomes "Log/a.log". Directories get a trailing "/" and no data.
                    val entry = ZipEntry( "$zipFileName${(if (file.isDirectory) "/" else "" )}")
                    zout.putNextEntry(entry)
                    if (file.isFile) {
                        file.inputStream().use { it.copyTo(zout) }
                    }
                }
            }
            // Set only after use has closed the zip stream, so true means every entry was written
            // and flushed.
            zipStatus = true
        } catch (e: IOException) {
            // An IOException is logged and turned into a false result instead of being thrown.
            Log.e("zipLogFolder()", e.message.toString())
        } finally {
            // The descriptor is closed whether zipping succeeded or failed.
            file?.close()
        }
        return zipStatus
    }

}
