/*
 * Gives a carousel image a local URI or remote URL, plus a mutable selection flag.
 */
package com.pelrarex.Base.presentationlogic.meeting.telehealth.imageslider

import android.net.Uri

data class CarouselData(
    val uri: Uri? = null,
    val url: String? = null,
    var isSelected: Boolean = false
)
