/*
 * Holds an image attachment's URI and works out message bubble sizes from a given width.
 * setImageSize stores a minimum width, then a height range from that width divided by 1.5 up to
 * that width times 1.5. In landscape the width is first scaled by 9/16.
 */
package com.pelvatix.messaging.ui.model

import android.graphics.Point
import android.net.Uri
import kotlin.math.roundToInt

class ImageMedia(uri: Uri) :
    Media(uri, contentId = "", mimeType = "") {
    override fun getDimensions(): Point {
        TODO("Not yet implemented")
    }

    fun setImageSize(width: Int, isLandScape: Boolean) {
        if (isLandScape) {
            // For example, landscape width 1080 gives 607 after truncation, then heights 405 to
            // 911. Portrait width 1080 gives heights 720 to 1620.
            minMessageWidth = (width * DEVICE_REVERSE_ASPECT_RATIO).toInt()
            minImageMessageHeight = (minMessageWidth / IMAGE_WIDTH_HEIGHT_RATIO).roundToInt()
            maxImageMessageHeight = (minMessageWidth * IMAGE_WIDTH_HEIGHT_RATIO).roundToInt()
        } else {
            minMessageWidth = width
            minImageMessageHeight = (minMessageWidth / IMAGE_WIDTH_HEIGHT_RATIO).roundToInt()
            maxImageMessageHeight = (minMessageWidth * IMAGE_WIDTH_HEIGHT_RATIO).roundToInt()
        }
    }

    private var minMessageWidth = 0
    private var minImageMessageHeight = 0
    private var maxImageMessageHeight = 0

    companion object {

        private const val DEVICE_REVERSE_ASPECT_RATIO = 9f / 16;
        private const val IMAGE_WIDTH_HEIGHT_RATIO = 3 / 2f;

    }
}
