/*
 * Formats an epoch-millisecond timestamp as a US-locale date with 24-hour time, building a new
 * formatter on each call.
 */
@file:JvmName("DateUtilKt")

package com.pelvatix.messaging.ui.util

import java.text.SimpleDateFormat
import java.util.Locale

fun getFormattedDateString(time: Long): String {

    val formatter = SimpleDateFormat("MM/dd/yyyy, HH:mm:ss", Locale.US)
    return formatter.format(time)

}
