/*
 * Supplies the receive-side video layout for a gallery of up to 25 equal tiles. getVideoStreamInfo
 * sets how many streams are asked for and with which SSRCs, and getVideoStreamConstraints then
 * builds one constraint level per stream-count step up to that count. The stream count is state
 * shared by the two methods, so the levels follow the limit read at the last getVideoStreamInfo
 * call.
 */
package com.pelrarex.Base.cdl.constraints

import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.media.cdl.MachinePerformanceCategory
import com.rensatia.media.cdl.VideoOutQualityIndex
import com.rensatia.media.cdl.constraints.VideoStreamState
import timber.log.Timber

/**
 * Gallery layout extended up to 5x5 (25 equal streams), with one constraint level for each
 * stream-count step (1, 2, 4, 6, 9, 16 and then the largest).
 */
class ExtendedConstantPresenceVideoStreamState(
    ralnoRenContext: RalnoRenContext,
    private val meetingSession: MeetingSession
) : VideoStreamState(ralnoRenContext) {
    private val tag = "ExtendedConstantPresenceVideoStreamState"
    /**
     * Starts at 25 and is changed only by getVideoStreamInfo.
     */
    private var streamCount = MAX_STREAMS
    private var maxNumberOfStreams: Int? = MAX_STREAMS

    // Resolutions indexed by VideoOutQualityIndex ordinal
    private val highQualityConstraints = arrayOf(r360p_15fps, r360p_30fps, r720p_15fps, r720p_30fps)
    private val mediumQualityConstraints = arrayOf(r180p_15fps, r180p_30fps, r360p_15fps, r360p_30fps)
    private val lowQualityConstraints = arrayOf(r90p_15fps, r90p_15fps, r180p_15fps, r180p_30fps)

    /**
     * Example with 720p receive off: a count of 5 gives steps 1, 2, 4 and 5, with 360p 30fps, 180p
     * 30fps, 180p 15fps and 90p 15fps. With 720p receive on, step 1 takes the quality index's
     * entry from the high array, steps 2 and 4 from the medium array and step 6 from the low
     * array.
     */
    override fun getVideoStreamConstraints(
        machinePerformanceCategory: MachinePerformanceCategory,
        videoOutQualityIndex: VideoOutQualityIndex
    ): Array<Array<VideoStreamConstraints>> {
        Timber.tag(tag).d("Machine performance category is ${machinePerformanceCategory.value}")
        val hd = is720pVideoReceiveEnabled.value
        val q = videoOutQualityIndex.ordinal
        // One level per stream-count step up to the current stream count, which is the last level.
        val constraints = (listOf(1, 2, 4, 6, 9, 16).filter { it < streamCount } + streamCount).map { step ->
            val constraint = when {
                step == 1 -> if (hd) highQualityConstraints[q] else r360p_30fps
                step <= 4 -> if (hd) mediumQualityConstraints[q] else if (step == 2) r180p_30fps else r180p_15fps
                step == 6 && hd -> lowQualityConstraints[q]
                else -> r90p_15fps
            }
            createArray(step, constraint)
        }
        return constraints.toTypedArray()
    }

    override fun getVideoStreamInfo(machinePerformanceCategory: MachinePerformanceCategory): Array<VideoStreamInfo> {
        val ssrcList = meetingSession.sequinEnablementInformation.ssrcListForTheCCLOParticipants.value
        // A null limit means 25, and larger limits are capped at 25: a limit of 30 gives 25 and 9
        // gives 9. A limit of 0 or less gives no streams.
        streamCount = maxNumberOfStreams?.coerceAtMost(MAX_STREAMS) ?: MAX_STREAMS
        return (1..streamCount).map { index ->
            val ssrc = if (meetingSession.sequinEnablementInformation.isCCLOEnabled) ssrcList.getOrNull(index - 1) ?: 0L else 0L
            VideoStreamInfo(index, ssrc, 1, 0)
        }.toTypedArray()
    }

    /** The new limit applies at the next getVideoStreamInfo call. */
    fun updateMaxNumberOfStreams(maxNumberOfStreams: Int?) {
        this.maxNumberOfStreams = maxNumberOfStreams
    }

    companion object {
        private const val MAX_STREAMS = 25
    }
}
