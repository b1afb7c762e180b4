/*
 * Tags a screen projection lifecycle event (posted, started or stopped) with the display it
 * concerns.
 */
package com.pelrarex.Base.presentationlogic.meeting.contentshare

sealed class ContentProjectionState {
    class ContentProjectionIdPosted(val displayId: Int) : ContentProjectionState()
    class ContentProjectionStarted(val displayId: Int) : ContentProjectionState()
    class ContentProjectionStopped(val displayId: Int) : ContentProjectionState()
}
