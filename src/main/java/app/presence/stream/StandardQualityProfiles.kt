/*
 * Builds the same four constraint rows on every device, using the performance category only for
 * logging, with a thumbnail row sized by maxCount. buildStreamInfos resets maxCount to 9, lowers
 * it to the override when that is smaller, and emits that many stream infos with ids from 1.
 */
package app.presence.stream

import android.util.Log
import app.presence.layout.MachinePerformanceCategory
import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo

/** Builds video stream constraints independent of the machine's performance category. */
class StandardQualityProfiles : BaseQualityProfiles() {
    private val tag = StandardQualityProfiles::class.java.name

    var maxCountOverride: Int? = 9
    var maxCount: Int = 9

    override fun buildConstraints(
            performanceCategory: MachinePerformanceCategory
    ): Array<Array<VideoStreamConstraints>> {
        Log.i(tag, "Machine performance category is ${performanceCategory.level}")

        val array = ArrayList<Array<VideoStreamConstraints>>()

        array.add(repeatConstraints(1, mediumConstraints))

        array.add(repeatConstraints(2, lowConstraints))

        array.add(
                repeatConstraints(
                        4,
                        lowFpsConstraints
                ))

        // maxCount here is whatever buildStreamInfos last left, so calling that first keeps this
        // row as long as the stream info array.
        array.add(repeatConstraints(maxCount, thumbnailConstraints))
        return array.toTypedArray()
    }

    override fun buildStreamInfos(
            performanceCategory: MachinePerformanceCategory
    ): Array<VideoStreamInfo> {
        val array = ArrayList<VideoStreamInfo>()

        // This profile supports a maximum of 9 thumbnails.  An override can only lower
        // the number of thumbnails.
        maxCount = 9

        // An override of 0 or less gives an empty stream info array, since 1..maxCount is then
        // empty.
        maxCountOverride?.let {
            maxCount =
                    if (it <= 9) {
                        it
                    } else {
                        9
                    }
        }

        for (i in 1..maxCount) {
            array.add(VideoStreamInfo(i, 0, 1, 0))
        }

        return array.toTypedArray()
    }
}
