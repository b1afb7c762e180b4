package com.rensatia.utils.logging

import com.ralnoren.rxextensions.ObservableVariableWithOptional

/**
 * Evaluates to 5120. It is also the default maxFileSize of LoggerInformation, so changing it
 * alters every instance built without that argument.
 */
const val DEFAULT_MAX_FILE_SIZE: Long = 1024 * 5

/**
 * This Data class helps to define the location, server directory name, log level, max file size and max number of files
 * @param path path to save the files
 * @param serverDirectoryName Name of the directory that should be created in the server
 * @param logLevel logging level that is required. Default is Verbose
 * @param maxFileSize each file size that is should be written. Default is 1024*5
 * @param maxNumberOfFiles Max number of files that are required. Default is 4
 * @param logUploadUrl Server URL the logs are uploaded to
 * @param externalLogsDirectoryPathList Defines the other log files that should be collected
 * @param printNetworkLogs Defines the network logs that should be logged or not
 */
data class LoggerInformation(
    val path: String,
    val serverDirectoryName: String = "android",
    val logLevel: LogLevel = LogLevel.VERBOSE,
    val maxFileSize: Long = DEFAULT_MAX_FILE_SIZE,
    val maxNumberOfFiles: Int = 4,
    val logUploadUrl: ObservableVariableWithOptional<String> = ObservableVariableWithOptional("https://clientlogsupload.service.example/logupload"),
    val externalLogsDirectoryPathList: List<String> = emptyList(),
    val printNetworkLogs: Boolean = false
)
