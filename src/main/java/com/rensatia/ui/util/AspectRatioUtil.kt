/*
 * Derives a width-to-height ratio from a stream size and decides whether that size matches the
 * device's current orientation before a self view's ratio is updated.
 */
package com.rensatia.ui.util

import android.content.Context
import android.util.Size

import com.rensatia.ui.util.extensions.isLandscape
import com.rensatia.ui.util.extensions.isPortrait

import timber.log.Timber

class AspectRatioUtil(private val context: Context) {

    private val tag = "AspectRatioUtil"

    fun calculateAspectRatio(size: Size): Float {
        val width = size.width
        val height = size.height
        Timber.tag(tag).i("Stream dimen : width = $width and height = $height")
        // A zero side returns 0 instead of dividing by zero; otherwise 1920x1080 gives about 1.78.
        if (width == 0 || height == 0) {
            return 0f
        }
        return (width.toFloat() / height)
    }

    fun shouldSelfViewAspectRatioBeUpdated(size: Size): Boolean {
        if (context.isPortrait() && size.width > size.height) {
            /*
             on portrait don't update ratio for landscape dimen
             */
            return false
        }

        if (context.isLandscape() && size.width < size.height) {
            /*
             on landscape don't update ratio for portrait dimen
             */
            return false
        }
        // A square size, or one whose shape matches the orientation, passes both checks.
        return true
    }
}
