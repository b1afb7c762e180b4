/*
 * Maps each active stream from VideoViewManager to a StreamDetailsParticipant, recomputing
 * whenever activeStreams changes. Details are cached per stream in streamDetailsManager's map, so
 * a stream keeps the same StreamDetails across recomputations.
 */
package com.pelrarex.Base.meeting.sequin

import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.pelrarex.Base.streams.StreamDetails
import com.pelrarex.Base.streams.StreamDetailsManager
import com.pelrarex.Base.videorender.VideoViewManager
import media.MediaStreamType
import app.client.core.session.sequin.StreamDetailsParticipant

class SequinVideoParticipantManager(
        private val videoViewManager: VideoViewManager,
        private val streamDetailsManager: StreamDetailsManager
) {
    val participants: ObservableValue<List<StreamDetailsParticipant>> =
            ObservableComputed.create(videoViewManager.activeStreams) { p1 ->
                p1.map { p ->
                    val details = if (streamDetailsManager.streamDetails.value.containsKey(p)) {
                        streamDetailsManager.streamDetails.value[p]
                    } else {
                        // A missing entry is built from the content stream info's csrc and
                        // resolution, the csrc-to-participant map and the dominant speaker, then
                        // stored; this class never removes entries.
                        streamDetailsManager.streamDetails.value[p] = StreamDetails(
                                streamDetailsManager.videoViewManager.getOrCreateStreamInfo(MediaStreamType.Content.INSTANCE,
                                        p).csrc.readonly(),
                                streamDetailsManager.csrcToParticipant.readonly(),
                                streamDetailsManager.videoViewManager.getOrCreateStreamInfo(MediaStreamType.Content.INSTANCE,
                                        p).resolution.readonly(),
                                streamDetailsManager.dominantSpeakerManager.dominantSpeaker
                        )
                        // Read back from the map after storing, which is what the !! below relies
                        // on.
                        streamDetailsManager.streamDetails.value[p]
                    }
                    StreamDetailsParticipant(p, details!!)
                }
            }
}
