package com.rensatia.media.cdl.constraints

import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.media.cdl.MachinePerformanceCategory
import com.rensatia.media.cdl.VideoOutQualityIndex

import timber.log.Timber

/**
 * One main stream (id 1) plus five thumbnail streams (ids 2–6), in two constraint levels.
 */
class ContinuousPresenceConstraint (val ralnoRenContext: RalnoRenContext, val meetingSession: MeetingSession): VideoStreamState(ralnoRenContext) {
    private val TAG = "ContinuousPresenceConstraint"

    companion object {
        /**
         * Always returns 6 entries: firstElement, then restElements five times. For example,
         * (r180p_15fps, r90p_15fps) gives [180p15, 90p15, 90p15, 90p15, 90p15, 90p15].
         */
        fun constraintArrayCount(firstElement: VideoStreamConstraints, restElements: VideoStreamConstraints): Array<VideoStreamConstraints> {
            val constraints = ArrayList<VideoStreamConstraints>()
            constraints.add(firstElement)
            (1..5).forEach { _ ->
                constraints.add(restElements)
            }
            return constraints.toTypedArray()
        }
    }

    // Resolutions indexed by VideoOutQualityIndex ordinal
    // 360p15fps, 360p30fps, 720p15fps, 720p30fps
    private val constraints = arrayOf(r360p_15fps, r360p_30fps, r720p_15fps, r720p_30fps)

    override fun getVideoStreamConstraints(machinePerformanceCategory: MachinePerformanceCategory, videoOutQualityIndex: VideoOutQualityIndex): Array<Array<VideoStreamConstraints>> {
        val constraints = ArrayList<Array<VideoStreamConstraints>>()

        Timber.tag(TAG).d("Machine performance category is ${machinePerformanceCategory.value}")
        if(is720pVideoReceiveEnabled.value) {
            Timber.tag(TAG).i("HD config selected")
            // First level constraint (single stream) based on the video quality index
            constraints.add(arrayOf(this.constraints[videoOutQualityIndex.ordinal]))
            // Last level (6 entries): one first element followed by the same constraint
            constraints.add(constraintArrayCount(this.constraints[videoOutQualityIndex.ordinal], r90p_15fps))
        } else {
            Timber.tag(TAG).i("HD config not selected")
            // First level constraint (single stream)
            constraints.add(arrayOf(r360p_30fps))
            // Last level (6 entries): one first element followed by the same constraint
            constraints.add(constraintArrayCount(r180p_15fps, r90p_15fps))
        }

        return constraints.toTypedArray()
    }

    override fun getVideoStreamInfo(machinePerformanceCategory: MachinePerformanceCategory): Array<VideoStreamInfo> {
        val streamInfo = ArrayList<VideoStreamInfo>()
        var actualSsrcList = meetingSession.sequinEnablementInformation.ssrcListForTheCCLOParticipants.value
        // First level stream is the single speaker stream (stream id 1).
        if(meetingSession.sequinEnablementInformation.isCCLOEnabled){
            streamInfo.add(
                VideoStreamInfo(
                    1,
                    if(actualSsrcList.isEmpty()) 0L else actualSsrcList[0],//If there is no actual ssrc, we should set it be 0
                    1,
                    0
                )
            )
        }else{
            streamInfo.add(videoStreamInfoFirstVideo)
        }


        // Last level streams (stream ids 2 to 6) are the thumbnail streams.
        for (index in 2..6) {
            // With ssrcs [a, b, c], stream 2 gets b, stream 3 gets c, and streams 4–6 get 0.
            if(meetingSession.sequinEnablementInformation.isCCLOEnabled){
                streamInfo.add(
                    VideoStreamInfo(
                        index,
                        if(index-1 > actualSsrcList.size-1) 0L else actualSsrcList[index-1], //We check the actual ssrc list from Sequin and index to avoid index out of bound exception
                        2,
                        0
                    )
                )
            }else{
                streamInfo.add(
                    VideoStreamInfo(
                        index,
                        0L,
                        2,
                        0
                    )
                )
            }

        }
        return streamInfo.toTypedArray()
    }
}
