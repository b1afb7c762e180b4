/*
 * Stores a picked date in millis, plus hour and minute; -1 means unset.
 */
package com.pelrarex.Base.presentationlogic.scheduling.date

data class DateTimeHolder(
    var date: Long = 0L,
    var hour: Int = -1,
    var minute: Int = -1
)
