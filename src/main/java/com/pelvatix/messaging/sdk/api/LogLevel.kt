package com.pelvatix.messaging.sdk.api

/**
 * Declared from least to most verbose, so the ordinal rises with the amount of output.
 */
enum class LogLevel {
    OFF, // level for turning off the logging
    FATAL,
    ERROR, // Denotes a condition that prevents the function from completing
    WARN, // Denotes the path taken is not the desired path
    INFO,
    DEBUG,
    TRACE,
    ALL // Turns on all logging
}
