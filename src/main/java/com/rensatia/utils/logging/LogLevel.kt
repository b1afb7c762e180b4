/*
 * Maps each level to the logcat filter spec applying that minimum priority to all tags.
 */
package com.rensatia.utils.logging

enum class LogLevel(val value: String) {
    VERBOSE("*:V"),
    DEBUG("*:D"),
    INFO("*:I"),
    WARN("*:W"),
    ERROR("*:E")
}
