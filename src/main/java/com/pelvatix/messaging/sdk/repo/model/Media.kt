package com.pelvatix.messaging.sdk.repo.model

/**
 * Abstract class Media represents an object which contains media information
 * @param mimeType  Represents the MIME type of the media file.
 * @param fileName  The name of the media file.
 * @param duration  The duration of the media for audio and video media.
 * @param width  The width of the media file.
 * @param height  The height of the media file.
 *
 */

abstract class Media {

    var mimeType: String? = null

    /**
     * fileName starts as an empty string, not null, while mimeType stays null until set. Size and
     * duration read 0 when unknown.
     */
    var fileName = ""

    var width = 0

    var height = 0

    var duration: Long = 0

}
