/*
 * Lists the capture sources: self view, screen and HDMI, as singleton cases.
 */
package com.rensatia.media

sealed class CaptureType {
    object SelfView: CaptureType()

    object Screen: CaptureType()

    object HDMI: CaptureType()
}
