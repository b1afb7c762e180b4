package com.rensatia.media.cdl.constraints

import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.rensatia.RalnoRenContext
import com.rensatia.media.cdl.MachinePerformanceCategory
import com.rensatia.media.cdl.VideoOutQualityIndex
import com.rensatia.media.sequin.Sequin
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable

/**
 * Base class for video stream state. Subclasses provide their own video constraints.
 */
abstract class VideoStreamState(private val ralnoRenContext: RalnoRenContext) {
    // 720p incoming video
    private val video720pReceiveEnabledSource = ObservableVariable(true)
    /**
     * True if RalnoRen is configured such that the client can currently receive 720p video.
     * This involves client settings as well (i.e. HD Receive).
     */
    private val video720pReceiveEnabled = video720pReceiveEnabledSource.readonly()

    /**
     * Read-only view; the value changes only in the constructor and through
     * set720pVideoReceiveEnabled.
     */
    val is720pVideoReceiveEnabled : ObservableValue<Boolean>
        get()  = video720pReceiveEnabled

    /**
     * The argument can only narrow the config: true still yields false unless sequin is
     * Sequin.Enable with enableHDReceive set, and sequin is read afresh on each call.
     */
    fun set720pVideoReceiveEnabled(enabled: Boolean) {
        video720pReceiveEnabledSource.value = ralnoRenContext.sequin.let {
            it is Sequin.Enable && it.config.enableHDReceive && enabled
        }
    }


    val videoStreamInfoFirstVideo: VideoStreamInfo = VideoStreamInfo(1, 0, 1, 0);

    val r720p_30fps: VideoStreamConstraints = VideoStreamConstraints(720, 30, 180, 7);
    val r720p_15fps: VideoStreamConstraints = VideoStreamConstraints(720, 15, 180, 7)
    val r360p_30fps: VideoStreamConstraints = VideoStreamConstraints(360, 30, 180, 7)
    val r360p_15fps: VideoStreamConstraints = VideoStreamConstraints(360, 15, 180, 0)
    val r90p_15fps: VideoStreamConstraints = VideoStreamConstraints(90, 15, 90, 0)
    val r180p_30fps: VideoStreamConstraints = VideoStreamConstraints(180, 30, 0, 0);
    val r180p_15fps: VideoStreamConstraints = VideoStreamConstraints(180, 15, 0, 0);

    /**
     * Overwrites the true given at declaration with the config-derived value; the caller's
     * preference enters only later through set720pVideoReceiveEnabled.
     */
    init {
        // HD receive is only possible when the sequin config allows it
        video720pReceiveEnabledSource.value =
            ralnoRenContext.sequin.let { it is Sequin.Enable && it.config.enableHDReceive }
    }

    /**
     * Helper method to get the specific machine performance category format of video stream constraints.
     */
    abstract fun getVideoStreamConstraints(
        machinePerformanceCategory: MachinePerformanceCategory,
        videoOutQualityIndex: VideoOutQualityIndex
    ):  Array<Array<VideoStreamConstraints>>;

    /**
     * Get the video stream info for the given machine performance category.
     */
    abstract fun getVideoStreamInfo(machinePerformanceCategory: MachinePerformanceCategory):
        Array<VideoStreamInfo>;


    /**
     * Builds an array holding [videoStreamConstraints] once for each index from [startIndex] until [value].
     */
    open fun createArray(value: Int, videoStreamConstraints: VideoStreamConstraints, startIndex: Int = 0)
    : Array<VideoStreamConstraints> {
        // Holds value minus startIndex references to one instance, so value 3 and startIndex 1
        // give two entries; value not above startIndex gives an empty array.
        val list = ArrayList<VideoStreamConstraints>()
        (startIndex until value).map { list.add(videoStreamConstraints) }
        return list.toTypedArray()
    }
}
