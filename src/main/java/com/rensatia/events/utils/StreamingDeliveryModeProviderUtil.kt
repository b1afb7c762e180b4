/*
 * Picks the streaming delivery mode for an event session. It returns "edgecastUrl" when the user's
 * edge cast feature is enabled and "fileCdn" otherwise, then logs the choice.
 */
package com.rensatia.events.utils

import com.rensatia.events.inevent.EventSession

import timber.log.Timber

class StreamingDeliveryModeProviderUtil {

    fun getDeliveryMode(eventSession: EventSession): String {
        val deliveryMode =
            if (eventSession.eventFeatureResponse.userFeatures.isEdgeCastEnabled) "edgecastUrl" else "fileCdn"
        Timber.tag("StreamingDeliveryModeProviderUtil").i("Delivery Mode{$deliveryMode}")
        return deliveryMode
    }
}
