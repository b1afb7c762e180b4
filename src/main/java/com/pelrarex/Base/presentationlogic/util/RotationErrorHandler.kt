/*
 * Logs failures of the device rotation stream under the preview tag; after such an error the
 * stream ends.
 */
package com.pelrarex.Base.presentationlogic.util

import timber.log.Timber

internal object RotationErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.tag("PreviewCaptureUtil").e("Error observing device rotation $throwable")
    }
}
