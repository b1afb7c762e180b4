/*
 * Describes one incoming video stream identified by an SSRC string. The view manager turns the
 * SSRC into a stream index, stream details supply that index's resolution, and the roster supplies
 * the participant whose CSRC equals the SSRC as a number.
 */
package com.rensatia.media.individualstream.model

import android.util.Size

import com.rensatia.inmeeting.roster.Participant
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.sequin.streams.StreamDetailsManager
import com.rensatia.media.videorender.VideoViewManager
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional

import io.reactivex.rxjava3.disposables.CompositeDisposable

data class ObservableVideoStream(private val ssrc: String,
    private val rosterManager: RosterManager,
    private val streamDetailsManager: StreamDetailsManager,
    private val videoViewManager: VideoViewManager,
    private val compositeDisposable: CompositeDisposable
) {

    private val streamIndex = videoViewManager.streamIndexFromCsrc(ssrc)

    val resolution: ObservableValueWithOptional<Size> = streamDetailsManager.detailsForStreamIndex(streamIndex).resolution

    /**
     * The lambda uses first, which throws NoSuchElementException when no participant's CSRC
     * matches. ssrc.toLong() throws for a non-numeric string.
     */
    val participant: ObservableValue<Participant> = ObservableComputed.create(rosterManager.participants,
        compositeDisposable) { participants ->
        participants.values.first { participant -> participant.participantCsrcProperty.value == ssrc.toLong() }
    }

    /**
     * Read once at construction, so it does not follow later changes to the participant
     * observable.
     */
    val seamGuid = participant.value.seamGuid
    fun getStreamIndex(): Int = streamIndex
}
