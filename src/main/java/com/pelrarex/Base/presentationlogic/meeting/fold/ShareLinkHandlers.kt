/*
 * Decides whether the share-link screen is shown. ShareLinkCombiner maps the latest window layout,
 * participant, meeting, content-receiving and content-share values to one boolean.
 * ShareLinkVisibilityHandler posts that boolean into the view model's visibility LiveData, and
 * ShareLinkErrorHandler logs stream errors.
 */
package com.pelrarex.Base.presentationlogic.meeting.fold

import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import com.rensatia.inmeeting.contentshare.ContentShareState
import com.rensatia.inmeeting.livemeeting.MeetingStates
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function5
import timber.log.Timber

/**
 * The share-link screen fits a half-opened (table-top) device while the user is alone in a running
 * meeting and no content is being received or shared.
 */
class ShareLinkCombiner(private val viewModel: ShareMeetingLinkViewModel) :
    Function5<WindowLayoutInfo, Boolean, MeetingStates, Boolean, ContentShareState, Boolean> {
    override fun apply(
        windowLayoutInfo: WindowLayoutInfo,
        onlyOneParticipant: Boolean,
        meetingState: MeetingStates,
        contentReceiving: Boolean,
        contentShareState: ContentShareState,
    ): Boolean {
        // Any half-opened folding feature counts. A device with no folding feature yields false,
        // so the screen stays hidden.
        val halfOpened = windowLayoutInfo.displayFeatures.filterIsInstance<FoldingFeature>()
            .any { it.state == FoldingFeature.State.HALF_OPENED }
        // All five conditions must hold; any participant joining, content arriving or a share
        // starting hides it again.
        return halfOpened && onlyOneParticipant && meetingState is MeetingStates.ActiveMeeting &&
            !contentReceiving && contentShareState is ContentShareState.Stopped
    }
}

class ShareLinkVisibilityHandler(private val viewModel: ShareMeetingLinkViewModel) : Consumer<Boolean> {
    override fun accept(visible: Boolean) {
        // postValue lets this run from a background scheduler; the LiveData delivers the value on
        // the main thread.
        viewModel.mutableShareLinkVisibility.postValue(visible)
    }
}

object ShareLinkErrorHandler : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Timber.tag(ShareMeetingLinkViewModel.TAG).e("Error observing share link visibility $throwable")
    }
}
