/*
 * Supplies the stream layout for a grid of up to nine streams: a table of constraint levels and a
 * matching list of per-stream info. getVideoStreamConstraints returns five levels when
 * is720pVideoReceiveEnabled is set, taking entries from the three quality arrays by the
 * quality-index ordinal; otherwise it returns four fixed levels. getVideoStreamInfo recomputes
 * streamCount from maxNumberOfStreams, which updateMaxNumberOfStreams sets. The last non-HD level
 * reads streamCount, so it reflects a new cap only after getVideoStreamInfo has run.
 */
package com.rensatia.media.cdl.constraints

import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.media.cdl.MachinePerformanceCategory
import com.rensatia.media.cdl.VideoOutQualityIndex

import timber.log.Timber

class ConstantPresenceConstraint(val ralnoRenContext: RalnoRenContext, val meetingSession: MeetingSession) : VideoStreamState(ralnoRenContext) {
    private val TAG = "ConstantPresenceConstraint"

    /**
     * Starts at 9 and is reassigned only in getVideoStreamInfo; the non-HD constraint table reads
     * it as its last level count.
     */
    private var streamCount = 9
    /**
     * Null means no cap, and getVideoStreamInfo then falls back to 9.
     */
    private var maxNumberOfStreams: Int? = 9

    // Resolutions indexed by VideoOutQualityIndex ordinal
    // 360p15fps, 360p30fps, 720p15fps, 720p30fps
    private val highQualityConstraints = arrayOf(r360p_15fps, r360p_30fps, r720p_15fps, r720p_30fps)
    /**
     * Each of the three arrays holds four entries, one per ordinal in the order listed above.
     */
    private val mediumQualityConstraints = arrayOf(r180p_15fps, r180p_30fps, r360p_15fps, r360p_30fps)
    /**
     * The first two ordinals share r90p_15fps here.
     */
    private val lowQualityConstraints = arrayOf(r90p_15fps, r90p_15fps, r180p_15fps, r180p_30fps)

    override fun getVideoStreamConstraints(machinePerformanceCategory: MachinePerformanceCategory, videoOutQualityIndex: VideoOutQualityIndex): Array<Array<VideoStreamConstraints>> {
        val constraints = ArrayList<Array<VideoStreamConstraints>>()

        Timber.tag(TAG).d("Machine performance category is ${machinePerformanceCategory.value}")
        if(is720pVideoReceiveEnabled.value) {
            Timber.tag(TAG).i("HD config selected")
            // First level constraint (single stream) based on the video quality index
            constraints.add(createArray(1,highQualityConstraints[videoOutQualityIndex.ordinal]))
            // HD levels use counts 1, 2, 4, 6 and 9. For example, ordinal 2 gives r720p_15fps at
            // 1, r360p_15fps at 2 and 4, and r180p_15fps at 6.
            constraints.add(createArray(2, mediumQualityConstraints[videoOutQualityIndex.ordinal]))
            constraints.add(createArray(4, mediumQualityConstraints[videoOutQualityIndex.ordinal]))
            constraints.add(createArray(6, lowQualityConstraints[videoOutQualityIndex.ordinal]))
            // Last level (max size) has same constraint
            constraints.add(createArray(9, r90p_15fps))
        } else {
            Timber.tag(TAG).i("HD config not selected")
            // First level constraint (single stream)
            constraints.add(createArray(1,r360p_30fps))
            constraints.add(createArray(2, r180p_30fps))
            constraints.add(createArray(4, r180p_15fps))
            // Last level (current stream count) has same constraint
            constraints.add(createArray(streamCount, r90p_15fps))
        }

        return constraints.toTypedArray()
    }

    override fun getVideoStreamInfo(machinePerformanceCategory: MachinePerformanceCategory): Array<VideoStreamInfo> {
        var actualSsrcList = meetingSession.sequinEnablementInformation.ssrcListForTheCCLOParticipants.value

        val streamInfo = ArrayList<VideoStreamInfo>()
        // The number of streams cannot exceed 9.
        streamCount = maxNumberOfStreams?.let { it.coerceAtMost(9) } ?: 9

        for (index in 1..streamCount) {
            if(meetingSession.sequinEnablementInformation.isCCLOEnabled){
                // Stream i takes the ssrc at position i-1 of the list read above, or 0L past its
                // end. For example, three ssrcs with streamCount 5 give streams 4 and 5 an ssrc of
                // 0L.
                streamInfo.add(
                    VideoStreamInfo(
                        index,
                        if(index-1 > actualSsrcList.size - 1) 0L else actualSsrcList[index-1], //We check the actual ssrc list from Sequin and index to avoid index out of bound exception
                        1,
                        0
                    )
                )
            }else{
                // Without CCLO, every stream gets 0L as its ssrc.
                streamInfo.add(
                    VideoStreamInfo(
                        index,
                        0L,
                        1,
                        0
                    )
                )
            }

        }
        return streamInfo.toTypedArray()
    }

    /**
     * This takes effect only on the next getVideoStreamInfo call, which recomputes streamCount.
     */
    fun updateMaxNumberOfStreams(maxNumberOfStreams: Int?) {
        this.maxNumberOfStreams = maxNumberOfStreams
    }
}
