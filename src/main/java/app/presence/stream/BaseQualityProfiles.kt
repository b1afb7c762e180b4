/*
 * Holds the shared video stream constraints and the default stream info that layout-specific
 * subclasses combine into per-slot arrays. Subclasses answer buildConstraints and buildStreamInfos
 * for a machine performance category, usually by repeating one of the shared constraint objects
 * through repeatConstraints.
 */
package app.presence.stream

import app.presence.layout.MachinePerformanceCategory
import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo

abstract class BaseQualityProfiles {
    @JvmField val defaultStreamInfo = VideoStreamInfo(1, 0, 1, 0)

    init {
        // High-resolution constraints, built but not stored.
        VideoStreamConstraints(720, 30, 180, 7)
    }

    @JvmField val mediumConstraints =
            VideoStreamConstraints(
                    360,
                    30,
                    180,
                    7)
    val thumbnailConstraints =
            VideoStreamConstraints(
                    90,
                    15,
                    90,
                    0)
    val lowConstraints =
            VideoStreamConstraints(
                    180,
                    30,
                    0,
                    0)
    val lowFpsConstraints =
            VideoStreamConstraints(
                    180,
                    15,
                    0,
                    0)

    /**
     * Returns the same constraints reference times times, so times 3 gives [c, c, c]. A times of
     * zero or less gives an empty array because 1..times is then empty.
     */
    open fun repeatConstraints(
            times: Int,
            constraints: VideoStreamConstraints
    ): Array<VideoStreamConstraints> {
        val array = ArrayList<VideoStreamConstraints>()
        for (i in 1..times) {
            array.add(constraints)
        }

        return array.toTypedArray()
    }

    /** Returns a collection of video constraints */
    abstract fun buildConstraints(
            performanceCategory: MachinePerformanceCategory
    ): Array<Array<VideoStreamConstraints>>

    /** Returns a collection of video stream info */
    abstract fun buildStreamInfos(
            performanceCategory: MachinePerformanceCategory
    ): Array<VideoStreamInfo>
}
