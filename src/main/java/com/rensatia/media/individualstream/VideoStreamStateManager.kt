/*
 * Turns a list of per-slot video stream requests into stream info and constraints for the video
 * stream manager, resolving each participant GUID to a sending SSRC through a map derived from the
 * roster. The map is rebuilt when the roster's participant set or any remote participant's CSRC
 * property changes, and the local participant is left out. setConfiguration returns a failure and
 * applies nothing if any GUID has no SSRC. Otherwise it records the list, applies one custom
 * speaker constraint and passes the same list to the scale manager.
 */
package com.rensatia.media.individualstream

import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.roster.RosterManager
import com.rensatia.media.cdl.VideoOutQualityIndex
import com.rensatia.media.cdl.VideoStreamManager
import com.rensatia.media.cdl.constraints.CustomSpeakerStreamConstraint
import com.rensatia.media.individualstream.utils.ScaleManager
import com.ralnoren.rxextensions.MultiLevelCollectionObservableValueWithOptionalComputed
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.utils.Optional

import io.reactivex.rxjava3.disposables.CompositeDisposable

import timber.log.Timber

class VideoStreamStateManager(
    private val ralnoRenContext: RalnoRenContext,
    private val rosterManager: RosterManager,
    private val videoStreamManager: VideoStreamManager,
    private val scaleManager: ScaleManager,
    compositeDisposable: CompositeDisposable
) {

    private val logTag = "VideoStreamStateManager"

    /**
     * Only lists that pass setConfiguration's lookup are stored here, so a failed call keeps the
     * previous value.
     */
    private var lastSuccessfulVideoConfiguration: List<VideoStreamConfiguration>? = null
    val lastSuccessFullVideoConfiguration get() = lastSuccessfulVideoConfiguration

    private val defaultStreamGroup = 1
    private val maxFrameRate = 45
    private val maxSpatialLayers = 3


    /**
     * Recomputed when the participant set changes, giving one CSRC observable per remote
     * participant so the map below can also react when a single CSRC value changes.
     */
    private val participantCsrcs: ObservableValue<List<ObservableValueWithOptional<Long>>> = ObservableComputed.create(rosterManager.participants,
        compositeDisposable) { participants ->
        participants.values
            .filter { p -> p.seamGuid != rosterManager.selfParticipant.seamGuid }.map { p ->
                p.participantCsrcProperty
            }
    }

    /**
     * Map of SEAM IDs to SSRCs
     */
    private val seamIdToSsrcInternal: ObservableValueWithOptional<Map<String, Long>> = MultiLevelCollectionObservableValueWithOptionalComputed(participantCsrcs,
        compositeDisposable) { _ ->
        val participantMap = rosterManager.participants.value
            .values.filter { p -> p.seamGuid != rosterManager.selfParticipant.seamGuid }
            .filter { stream -> stream.participantCsrcProperty.value != null }
            .associate { stream ->
                stream.seamGuid to stream.participantCsrcProperty.value!!
            }

        // Participants whose CSRC is still null are filtered out, so a lookup for them returns
        // null and setConfiguration counts them as failed.
        Optional(participantMap)
    }.readonly()

    /**
     * Map of SEAM IDs to SSRCs
     */
    val seamIdToSSRC: ObservableValueWithOptional<Map<String, Long>> = seamIdToSsrcInternal.readonly()


    fun setConfiguration(configurationList: List<VideoStreamConfiguration>,
    ): VideoStreamConfigurationResult {

        val failedSeamIds = mutableListOf<String>()

        // Each entry's position sets its pixFlowId to index + 1, so the third entry gets pixFlowId
        // 3. Entries with a null participantGuid get SSRC 0 and are not counted as failures.
        val v = configurationList.mapIndexed { index, element ->
            val participantGuid = element.participantGuid
            val ssrc = participantGuid?.let { guid ->
                val ssrc = seamIdToSsrcInternal.value?.get(guid)

                // An unknown GUID is recorded and given a placeholder of 0, so the mapping
                // continues and every missing GUID is reported in one failure.
                ssrc ?: run {
                    Timber.tag(logTag).i("SSRC not present in seamIdToSSRCInternal")
                    Timber.tag(logTag).d("Current SSRC values are")
                    seamIdToSsrcInternal.value?.entries?.forEach { (guid, ssrc) -> Timber.tag(logTag).d("GUID: $guid SSRC: $ssrc") }
                    failedSeamIds.add(guid)
                    0L
                }
            } ?: 0L
            Timber.tag(logTag).d("Participant ssrc for index  $index is $ssrc    $participantGuid")

            // basketPriority is the priority enum's ordinal, or 1 when no priority is set.
            // Resolution and fps come from streamQuality, with a fixed cap of 45 fps and 3 spatial
            // layers.
            VideoStreamInfo(
                pixFlowId = index + 1,
                participantSsrc = ssrc,
                basketPriority = element.streamPriority?.ordinal ?: 1,
                adaptiveGroupId = defaultStreamGroup
            ) to with(element.streamQuality) {
                VideoStreamConstraints(resolution(), fps(), maxFrameRate, maxSpatialLayers)
            }
        }

        // Returning here, before anything is applied, means a partly unresolved list changes
        // neither the constraints nor the scale manager.
        if (failedSeamIds.isNotEmpty()) {
            return VideoStreamConfigurationResult.Failure(VideoStreamConfigurationResult.FailureReason.NoParticipantsWithIds(failedSeamIds.toList()))
        }

        lastSuccessfulVideoConfiguration = configurationList

        val videoStreamInfoLayers = v.map { it.first }

        // All constraints go into a single inner list, one per entry, in the same order as the
        // stream info layers.
        val streamConstraints = listOf(v.map { it.second })

        videoStreamManager.applyConstraints(CustomSpeakerStreamConstraint(ralnoRenContext,
                videoStreamInfoLayers,
                streamConstraints),
            VideoOutQualityIndex.QUALITY_INDEX_4)

        // logs
        configurationList.forEach { stream ->
            stream.participantGuid?.let {
                Timber.tag(logTag).d("Changing constraints: " +
                        "\nSEAM: ${stream.participantGuid}" +
                        "\nResolution: ${stream.streamQuality.name}" +
                        "\nPriority: ${stream.streamPriority?.name}"
                )
            }
        }

        // Runs only after the constraints are applied, with the same list that was just stored.
        scaleManager.updateStreamConfiguration(configurationList)

        return VideoStreamConfigurationResult.Success
    }

}
