package com.pelrarex.Base.presentationlogic.meeting.contentshare

import com.rensatia.inmeeting.contentshare.ContentShareAvailability
import com.rensatia.inmeeting.contentshare.ContentShareState

/** What the screen share button shows: sharing now, can share, or can't share. */
sealed class ContentShareUIState {
    object ContentShareActive : ContentShareUIState()
    object ContentShareEnabled : ContentShareUIState()
    object ContentShareDisabled : ContentShareUIState()

    companion object {
        /** A running share wins; otherwise the availability decides. */
        operator fun invoke(state: ContentShareState, availability: ContentShareAvailability): ContentShareUIState =
            when {
                state is ContentShareState.Started -> ContentShareActive
                availability is ContentShareAvailability.Available -> ContentShareEnabled
                else -> ContentShareDisabled
            }
    }
}
