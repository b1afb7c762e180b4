/*
 * Returns the stream info and constraint levels given at construction, converting the lists to
 * fresh arrays on each call. The performance category and quality index are ignored.
 */
package com.rensatia.media.cdl.constraints

import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.rensatia.RalnoRenContext
import com.rensatia.media.cdl.MachinePerformanceCategory
import com.rensatia.media.cdl.VideoOutQualityIndex

class CustomSpeakerStreamConstraint(val ralnoRenContext: RalnoRenContext, val videoStreamInfo: List<VideoStreamInfo>, val videoStreamConstraints: List<List<VideoStreamConstraints>>): VideoStreamState(ralnoRenContext) {

    override fun getVideoStreamConstraints(machinePerformanceCategory: MachinePerformanceCategory, videoOutQualityIndex: VideoOutQualityIndex): Array<Array<VideoStreamConstraints>> {
        // The list is presized to the number of levels, and each inner list becomes its own array
        // in the same order.
        val constraintsList = ArrayList<Array<VideoStreamConstraints>>(videoStreamConstraints.size)
        videoStreamConstraints.forEach {
            constraintsList.add(it.toTypedArray())
        }
        return constraintsList.toTypedArray()
    }

    override fun getVideoStreamInfo(machinePerformanceCategory: MachinePerformanceCategory): Array<VideoStreamInfo> {
        return videoStreamInfo.toTypedArray()
    }
}
