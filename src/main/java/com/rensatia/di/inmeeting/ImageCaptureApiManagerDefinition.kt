/*
 * Builds an ImageCaptureApiManager for Koin, pairing the image capture API with environment
 * utilities, both resolved by type through get().
 */
package com.rensatia.di.inmeeting

import com.rensatia.inmeeting.telehealth.imagecapture.api.ImageCaptureApiManager
import org.koin.core.definition.Definition

val ImageCaptureApiManagerDefinition: Definition<ImageCaptureApiManager> = {
    ImageCaptureApiManager(
        imageCaptureApi = get(),
        environmentUtils = get(),
    )
}
