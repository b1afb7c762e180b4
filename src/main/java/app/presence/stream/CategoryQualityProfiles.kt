/*
 * Picks video constraints and stream infos by machine performance category, allowing fewer
 * thumbnails on low and mid devices. buildStreamInfos sets maxCount from the category and the
 * optional override. buildConstraints reads that maxCount for the length of its thumbnail row, so
 * calling buildStreamInfos first for the same category keeps the thumbnail row and the stream info
 * count equal.
 */
package app.presence.stream

import android.util.Log
import app.presence.layout.MachinePerformanceCategory.HighPerformanceCategory
import app.presence.layout.MachinePerformanceCategory.LowPerformanceCategory
import app.presence.layout.MachinePerformanceCategory
import app.presence.layout.MachinePerformanceCategory.MidPerformanceCategory
import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo

/** Builds video stream constraints based on the machine's device category. */
class CategoryQualityProfiles : BaseQualityProfiles() {
    private val tag = CategoryQualityProfiles::class.java.name

    /**
     * Upper bound on maxCount, applied in buildStreamInfos; null leaves the category limit
     * unchanged.
     */
    var maxCountOverride: Int? = 25

    /**
     * Holds the last value computed by buildStreamInfos; before any call it is 25.
     */
    var maxCount: Int = 25

    override fun buildConstraints(
            performanceCategory: MachinePerformanceCategory
    ): Array<Array<VideoStreamConstraints>> {
        Log.i(tag, "Machine performance category is ${performanceCategory.level}")

        val array = ArrayList<Array<VideoStreamConstraints>>()

        // Low and mid devices get one row of four reduced constraints plus a thumbnail row. High
        // devices first get a one-slot medium row and a two-slot low row, giving four rows in
        // total.
        when (performanceCategory) {
            is LowPerformanceCategory -> {
                array.add(
                        repeatConstraints(
                                4,
                                lowFpsConstraints
                        ))

                array.add(repeatConstraints(maxCount, thumbnailConstraints))
            }
            is MidPerformanceCategory -> {
                array.add(
                        repeatConstraints(
                                4,
                                lowConstraints
                        ))

                array.add(repeatConstraints(maxCount, thumbnailConstraints))
            }
            is HighPerformanceCategory -> {
                array.add(repeatConstraints(1, mediumConstraints))

                array.add(repeatConstraints(2, lowConstraints))

                array.add(
                        repeatConstraints(
                                4,
                                lowFpsConstraints
                        ))

                array.add(repeatConstraints(maxCount, thumbnailConstraints))
            }
        }

        return array.toTypedArray()
    }

    override fun buildStreamInfos(
            performanceCategory: MachinePerformanceCategory
    ): Array<VideoStreamInfo> {
        Log.i(tag, "Machine performance category is ${performanceCategory.level}")

        // Low and Mid performing devices have lower limits
        maxCount =
                when (performanceCategory) {
                    is LowPerformanceCategory -> {
                        9
                    }
                    is MidPerformanceCategory -> {
                        9
                    }
                    is HighPerformanceCategory -> {
                        25
                    }
                }

        val array = ArrayList<VideoStreamInfo>()

        // The number of thumbnails allowed is given a maximum count and then lowered to the
        // override, if that is smaller.
        maxCountOverride?.let { maxCount = if (it > maxCount) maxCount else it }

        for (i in 1..maxCount) {
            array.add(VideoStreamInfo(i, 0, 1, 0))
        }

        return array.toTypedArray()
    }
}
