package com.pelrarex.Base.businesslogic.meeting.contentshare

import com.rensatia.RalnoRenClient
import com.rensatia.inmeeting.contentshare.ContentShareAvailability
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.ralnoren.rxextensions.ObservableValue

/** In-meeting screen share as the app screens read it: the meeting's share state and availability. */
class MeetingContentShareManager(ralnoRenClient: RalnoRenClient) {
    val contentShareState: ObservableValue<ContentShareState>? = ralnoRenClient.contentShareManager?.state
    val contentShareAvailability: ObservableValue<ContentShareAvailability>? =
        ralnoRenClient.contentShareManager?.contentShareAvailability
}
