/*
 * Keeps a CSRC-to-participant map in step with the roster, and holds StreamDetails objects keyed
 * by integer. Roster changes produce a participant list. A change to any participant's connection
 * details rebuilds the whole map. The subscription is added to the CompositeDisposable passed in,
 * which owns its lifetime.
 */
package com.pelrarex.Base.streams

import com.ralnoren.rxextensions.MultiLevelCollectionObservableValue
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.pelrarex.Base.videorender.VideoViewManager
import app.meeting.event.DominantSpeakerHolder
import meetme.roster.RosterItemHolder
import meetme.roster.RosterItemModel
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The class which holds the stream details.
 */
class StreamDetailsManager(val videoViewManager: VideoViewManager, private val rosterManager: RosterItemHolder, val dominantSpeakerManager: DominantSpeakerHolder, compositeDisposable: CompositeDisposable) {
    /**
     * Null until the subscription below first assigns a map.
     */
    var csrcToParticipant = ObservableVariableWithOptional<HashMap<String,RosterItemModel>>(null)

    private var participantsList = ObservableComputed.create(rosterManager.rosterItemModels)
    {
        // Copies the roster's values into a list and drops its keys.
        ArrayList(it.values).toList()
    }
    // Maps every video stream identifier (CSRC) to the participant that owns it
    init { compositeDisposable.add(MultiLevelCollectionObservableValue(participantsList) { rosterItemModel -> rosterItemModel.connectionDetails }.subscribe {
        // A fresh map on each emission, so streams that were removed drop out. An identifier
        // listed twice keeps the participant visited last.
        val csrcToParticipantHashMap = HashMap<String,RosterItemModel>()
        // Only streams whose type is the exact string VIDEO contribute; null stream or identifier
        // lists are skipped.
        it.forEach { rosterItemModel -> rosterItemModel.connectionDetails.value?.forEach { connectionDetail ->
            connectionDetail.streams?.filter { connectionStream -> connectionStream.streamType == "VIDEO" }?.forEach { connectionStream ->
                connectionStream.streamIdentifiers?.forEach {  streamIdentifier ->
                    csrcToParticipantHashMap[streamIdentifier] = rosterItemModel
                } }} }
        // Replaces the whole map in one assignment rather than editing it in place.
        csrcToParticipant.value = csrcToParticipantHashMap
    })}

    var streamDetails = ObservableVariable(HashMap<Int, StreamDetails>())
}
