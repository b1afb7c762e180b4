/*
 * Builds the observable details for one video stream from four inputs: its CSRC, a
 * CSRC-to-participant map, a resolution and the current dominant speaker. The participant is
 * looked up from the CSRC and the map. Every field except resolution is derived from that
 * participant, so a change to the CSRC, the map or the participant updates them. Dominant-speaker
 * status compares the participant's endpoint GUID with the dominant speaker's.
 */
package com.pelrarex.Base.streams

import android.util.Size
import com.ralnoren.rxextensions.MultiLevelObservableValueWithOptional
import com.ralnoren.rxextensions.MultiLevelObservableValueWithOptionalParent
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.utils.Optional
import meetme.roster.RosterItemModel

class StreamDetails(
        csrc:ObservableValueWithOptional<String>,
        csrcToParticipant:ObservableValueWithOptional<HashMap<String,RosterItemModel>>,
        resolution:ObservableValueWithOptional<Size>,
        dominantSpeaker:ObservableValueWithOptional<RosterItemModel>){
    /**
     * Yields an empty Optional when the CSRC or the map is absent, or when the CSRC has no entry
     * in the map.
     */
    @JvmField val participant = ObservableComputedWithOptional.create(csrc,csrcToParticipant){
        csrcJoin,participantHashMap -> Optional(participantHashMap.value?.get(csrcJoin.value))
    }
    @JvmField val name = MultiLevelObservableValueWithOptional(participant){rosterItemModel -> rosterItemModel.value?.name}
    @JvmField val muted = MultiLevelObservableValueWithOptionalParent(participant){rosterItemModel -> rosterItemModel.value?.audioEnabled}
    @JvmField val remoteMuted = MultiLevelObservableValueWithOptionalParent(participant){rosterItemModel -> rosterItemModel.value?.videoEnabled }
    @JvmField val networkLevel = MultiLevelObservableValueWithOptional(participant){rosterItemModel -> rosterItemModel.value?.order }
    @JvmField val resolution = resolution
    // Endpoint GUID of the participant
    val seamGuid = ObservableComputedWithOptional.create(participant)
    {
        Optional(it.value?.endpointGUID)
    }
    @JvmField val isDominantSpeaker = ObservableComputedWithOptional.create(seamGuid,dominantSpeaker){
        // A null GUID never matches, so a missing participant and a missing speaker give false
        // rather than true.
        csrcValue,activeSpeakerValue -> Optional(csrcValue.value != null && csrcValue.value == activeSpeakerValue.value?.endpointGUID)
    }

    @JvmField val profilePicture = MultiLevelObservableValueWithOptional(participant){rosterItemModel -> rosterItemModel.value?.label }

    @JvmField val audioMediaState = MultiLevelObservableValueWithOptional(participant){rosterItemModel -> rosterItemModel.value?.mediaState }
}
