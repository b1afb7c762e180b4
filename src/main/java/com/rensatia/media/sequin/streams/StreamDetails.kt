/*
 * Derives, for one remote video stream, observable details about the participant sending it. The
 * stream's csrc is looked up in the shared csrc-to-participant map to get the participant. Name,
 * mute flags, network level, ssrc and profile picture are then taken from whichever participant is
 * current. The dominant-speaker flag compares that participant's seamGuid with the dominant
 * speaker's. Computed values subscribe through the given CompositeDisposable, so disposing it
 * stops their updates.
 */
package com.rensatia.media.sequin.streams

import android.util.Size
import androidx.collection.ArrayMap
import com.rensatia.inmeeting.roster.Capability
import com.rensatia.inmeeting.roster.Participant
import com.ralnoren.rxextensions.MultiLevelObservableValueWithOptional
import com.ralnoren.rxextensions.MultiLevelObservableValueWithOptionalParent
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable

class StreamDetails(
    csrc: ObservableValueWithOptional<String>,
    csrcToParticipant: ObservableValueWithOptional<ArrayMap<String, Participant>>,
    resolution: ObservableValueWithOptional<Size>,
    dominantSpeaker: ObservableValueWithOptional<Participant>,
    compositeDisposable: CompositeDisposable
) {

    /**
     * Recomputed whenever either the csrc or the map changes, so a stream that switches sender, or
     * a map rebuilt by the roster, yields a new participant.
     */
    val participant: ObservableValueWithOptional<Participant> =
        ObservableComputedWithOptional.create(
            csrc,
            csrcToParticipant,
            compositeDisposable,
            ::computeParticipant
        )

    val name: ObservableValueWithOptional<String> =
        MultiLevelObservableValueWithOptional(participant) { it.value?.name }

    /**
     * Unlike name, the mute flags use the parent-optional variant and expose a non-optional
     * Boolean observable.
     */
    val muted: ObservableValue<Boolean> =
        MultiLevelObservableValueWithOptionalParent(participant) { it.value?.audioRecvLocalMute }

    val remoteMuted: ObservableValue<Boolean> =
        MultiLevelObservableValueWithOptionalParent(participant) { it.value?.audioRecvRemoteMuteInternal }

    val audioHardMuted: ObservableValue<Boolean> =
        MultiLevelObservableValueWithOptionalParent(participant) { it.value?.audioRecvHardMute }

    val networkLevel: ObservableValueWithOptional<Int> =
        MultiLevelObservableValueWithOptional(participant) { it.value?.callQuality }

    val resolution: ObservableValueWithOptional<Size> = resolution

    /**
     * Takes the identifiers of every Video-type stream across all of the participant's
     * connections, in order, and keeps only the first as a Long.
     */
    val ssrc: ObservableValueWithOptional<Long> =
        MultiLevelObservableValueWithOptional(participant) { filtered ->
            val streamIds = mutableListOf<Long>()
            // Example: connection A has a Video stream with ids 5 and 7, and connection B has one
            // with id 9; the ssrc is 5. Non-video streams are ignored.
            filtered.value?.connections?.value?.forEach { connection ->
                connection.streams?.filter { stream -> stream.streamType == Capability.Video }
                    ?.forEach { videoStream ->
                        videoStream.streamIdentifiers?.forEach { id ->
                            streamIds.add(id.toLong())
                        }
                    }
            }
            // With no participant, no connections or no video identifiers the list is empty, so
            // firstOrNull gives null and the value is an empty optional.
            return@MultiLevelObservableValueWithOptional ObservableVariableWithOptional(
                streamIds.firstOrNull()
            )
        }

    /**
     * Kept private because it only feeds the dominant-speaker comparison below.
     */
    private val seamGuid: ObservableValueWithOptional<String> =
        ObservableComputedWithOptional.create(participant, compositeDisposable) {
            Optional<String>(it.value?.seamGuid)
        }


    val isDominantSpeaker: ObservableValueWithOptional<Boolean> =
        ObservableComputedWithOptional.create(
            seamGuid,
            dominantSpeaker,
            compositeDisposable,
            ::computeIsDominantSpeaker
        )


    val profilePicture: ObservableValueWithOptional<String> =
        MultiLevelObservableValueWithOptional(participant) { it.value?.profilePicture }

    private fun computeParticipant(
        csrc: Optional<String>,
        csrcToParticipant: Optional<ArrayMap<String, Participant>>
    ): Optional<Participant> {
        // A missing map or a csrc that is not a key in the map both give an empty Optional.
        return Optional(csrcToParticipant.value?.get(csrc.value))
    }

    private fun computeIsDominantSpeaker(
        seamGuid: Optional<String>,
        dominantParticipant: Optional<Participant>
    ): Optional<Boolean> {
        // The null check stops two absent seamGuids from counting as a match. Example: both null
        // gives false, while "a" and "a" gives true. The result is always a present true or false.
        return Optional(seamGuid.value != null && seamGuid.value == dominantParticipant.value?.seamGuid)
    }
}
