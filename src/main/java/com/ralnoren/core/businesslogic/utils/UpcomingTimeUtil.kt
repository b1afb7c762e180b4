package com.ralnoren.core.businesslogic.utils

import java.util.Calendar

/**
 * Provides the upper and lower time bounds relative to the current time.
 */
class UpcomingTimeUtil {

    // Upper bound: 14 days from now
    fun getMaxLimit(): Long {
        val instance = Calendar.getInstance()
        // Calendar.HOUR adds 336 elapsed hours, so across a DST change the local clock time
        // differs from now by an hour.
        instance.add(Calendar.HOUR, 24 * 14)
        val maxLimit = instance.timeInMillis
        return maxLimit
    }

    // Lower bound: 6 hours before now
    fun getMinLimit(): Long {
        val instance = Calendar.getInstance()
        instance.add(Calendar.HOUR, -6)
        val minLimit = instance.timeInMillis
        return minLimit
    }
}
