/*
 * Supplies a single-stream layout: one constraint level holding one entry, and one stream info.
 * With is720pVideoReceiveEnabled set, the entry is picked from constraints by the quality-index
 * ordinal, so ordinal 3 gives r720p_30fps; otherwise it is r360p_30fps. The machine performance
 * category is only logged.
 */
package com.rensatia.media.cdl.constraints

import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.media.cdl.MachinePerformanceCategory
import com.rensatia.media.cdl.VideoOutQualityIndex

import timber.log.Timber

class CurrentSpeakerConstraints(val ralnoRenContext: RalnoRenContext, val meetingSession: MeetingSession): VideoStreamState(ralnoRenContext) {
    private val TAG = "CurrentSpeakerConstraints"

    // Resolutions indexed by VideoOutQualityIndex ordinal
    // 360p15fps, 360p30fps, 720p15fps, 720p30fps
    private val constraints = arrayOf(r360p_15fps, r360p_30fps, r720p_15fps, r720p_30fps)

    override fun getVideoStreamConstraints(machinePerformanceCategory: MachinePerformanceCategory, videoOutQualityIndex: VideoOutQualityIndex): Array<Array<VideoStreamConstraints>> {
        Timber.tag(TAG).i("Machine performance category is ${machinePerformanceCategory.value}")
        // Either branch returns an outer array of length one, a single level with a single
        // constraint.
        return if(is720pVideoReceiveEnabled.value) {
            Timber.tag(TAG).i("HD config selected")
            arrayOf(
                // First level constraint (Index 0)
                arrayOf(
                    constraints[videoOutQualityIndex.ordinal]
                )
            )
        } else {
            Timber.tag(TAG).i("HD config not selected")
            arrayOf(
                // First level constraint (Index 0)
                arrayOf(
                    r360p_30fps
                )
            )
        }
    }

    override fun getVideoStreamInfo(machinePerformanceCategory: MachinePerformanceCategory): Array<VideoStreamInfo> {
        val actualSsrcList = meetingSession.sequinEnablementInformation.ssrcListForTheCCLOParticipants.value

        // With CCLO enabled, stream 1 takes the first ssrc, or 0L when the list is empty.
        // Otherwise the base class's videoStreamInfoFirstVideo is used.
        return if(meetingSession.sequinEnablementInformation.isCCLOEnabled){
            arrayOf(
                VideoStreamInfo(
                    1,
                    if(actualSsrcList.isEmpty()) 0L else actualSsrcList[0], //If there is no actual ssrc, we should set it be 0
                    1,
                    0
                )
            )
        }else{
            arrayOf(
                videoStreamInfoFirstVideo
            )
        }
    }
}
