/*
 * One notification payload: optional sender, destinations and body, plus an event type that can't
 * be null and defaults to "client.notification.msg".
 */
package com.rensatia.inmeeting.telehealth.imagecapture.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageCaptureRequest(val sender: Sender? = null,
                               val destinations: List<DestinationsItem>? = null,
                               val eventType: String = "client.notification.msg",
                               val body: String? = null)
