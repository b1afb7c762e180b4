/*
 * Two-state flag for whether the video effects preview shows.
 */
package com.pelrarex.Base.presentationlogic.meeting.selfviewcontainer

sealed class VideoEffectsPreviewDisplay {
    object ON : VideoEffectsPreviewDisplay()
    object OFF : VideoEffectsPreviewDisplay()
}
