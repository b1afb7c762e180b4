package com.rensatia.ui.video.sequin

import android.util.Size
import com.rensatia.RalnoRenClient
import com.rensatia.media.sequin.ParticipantsInfo
import com.rensatia.ui.base.BaseViewModel
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

/**
 * State shared by the sequin layout fragments: the ordered participants, the tile size
 * constraints sent to the video stream manager and the page shown when layout scrolling is on.
 */
class VideoLayoutViewModel(
    private val ralnoRenClient: RalnoRenClient,
    compositeDisposable: CompositeDisposable,
) : BaseViewModel(compositeDisposable) {

    private val orderedParticipants = ObservableVariable(ParticipantsInfo(emptyList(), null))
    val participantInfoObservable: ObservableValue<ParticipantsInfo> = orderedParticipants

    private val page = ObservableVariable(1)

    /** 1-based page of the scrolled layout; a left swipe goes to the next one, a right swipe back. */
    val currentPage: ObservableValue<Int> = page

    init {
        val isCCLOEnabled = ralnoRenClient.meetingSession?.sequinEnablementInformation?.isCCLOEnabled == true
        val monitor: ObservableValue<ParticipantsInfo>? =
            if (isCCLOEnabled) ralnoRenClient.clientControlledLayoutOrderingManager?.orderedParticipantsInfo
            else ralnoRenClient.sequinAudioAndVideoParticipantManager?.orderedParticipantsInfo
        monitor?.subscribe(
            { info -> orderedParticipants.value = info },
            { Timber.tag(TAG).e(it, "Error observing ordered participants") }
        )?.let { compositeDisposable.add(it) }
    }

    fun setSizeConstraints(primary: Size, secondary: Size?) {
        ralnoRenClient.videoStreamManager?.applySizeConstraintsOnVideoTileSizeChange(primary, secondary)
    }

    fun isLayoutScrollingEnabled(): Boolean = ralnoRenClient.meetingFeatures?.isLayoutScrollingEnabled() == true

    fun doOnNext() {
        page.value = page.value + 1
    }

    fun doOnPrevious() {
        if (page.value > 1) page.value = page.value - 1
    }

    companion object {
        private const val TAG = "VideoLayoutViewModel"
    }
}
