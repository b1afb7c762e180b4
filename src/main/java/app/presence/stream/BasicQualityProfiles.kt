package app.presence.stream

import android.util.Log
import app.presence.layout.MachinePerformanceCategory
import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo

/**
 * Builds video stream constraints for a basic meeting layout.
 *
 * Basic layout has one larger video, followed by thumbnails.
 */
class BasicQualityProfiles : BaseQualityProfiles() {
    private val tag = BasicQualityProfiles::class.java.name
    /**
     * Unlike the base, the result has times + 1 entries, and the first is always lowConstraints,
     * whatever is passed in.
     */
    override fun repeatConstraints(
            times: Int,
            constraints: VideoStreamConstraints
    ): Array<VideoStreamConstraints> {
        val array = ArrayList<VideoStreamConstraints>()

        // first video is always LOW
        array.add(lowConstraints)

        for (i in 1..times) {
            array.add(constraints)
        }

        return array.toTypedArray()
    }

    override fun buildConstraints(
            performanceCategory: MachinePerformanceCategory
    ): Array<Array<VideoStreamConstraints>> {
        Log.i(tag, "Machine performance category is ${performanceCategory.level}")

        val array = ArrayList<Array<VideoStreamConstraints>>()

        // Built directly so this tier is not given the leading low entry that repeatConstraints
        // adds.
        array.add(arrayOf(mediumConstraints))

        // This yields 6 entries: lowConstraints, then 5 thumbnailConstraints.
        array.add(repeatConstraints(5, thumbnailConstraints))

        return array.toTypedArray()
    }

    override fun buildStreamInfos(
            performanceCategory: MachinePerformanceCategory
    ): Array<VideoStreamInfo> {
        // Returns 6 infos: defaultStreamInfo (id 1), then ids 2 to 6. The category is ignored.
        val array = ArrayList<VideoStreamInfo>()

        // First slot is for a large video
        array.add(defaultStreamInfo)

        // Next 5 videos, ids 2 to 6
        for (i in 2..6) {
            array.add(VideoStreamInfo(i, 0, 2, 0))
        }

        return array.toTypedArray()
    }
}
