/*
 * Declares one read-only property that holds content share availability as an ObservableValue.
 */
package com.rensatia.contentShare

import com.rensatia.inmeeting.contentshare.ContentShareAvailability
import com.ralnoren.rxextensions.ObservableValue

interface ContentShareAvailabilityManager {


    val contentShareAvailability: ObservableValue<ContentShareAvailability>
}
