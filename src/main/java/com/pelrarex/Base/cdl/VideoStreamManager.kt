/*
 * Chooses the video stream quality profile from the server layout, the 5x5 extension flag and the
 * custom stream count. It turns that profile into stream descriptions and per-stream constraints
 * and sends them to the media provider. Each non-null profile emitted is applied, and a machine
 * performance change reapplies the last applied profile so both lists are rebuilt for the new
 * category. When speakerSize is set, qualities are capped to fit the rendered window sizes before
 * sending, and the number of requested streams is published through streamCountObservable.
 */
package com.pelrarex.Base.cdl

import android.util.Log
import android.util.Size
import app.FiberVideoApi
import app.presence.layout.PresenceStateHolder
import app.presence.stream.BaseQualityProfiles
import app.presence.stream.BasicQualityProfiles
import app.presence.stream.CategoryQualityProfiles
import app.presence.stream.PerformanceVideoStreamProvider
import app.presence.stream.StandardQualityProfiles
import app.client.core.session.sequin.ServerLayout
import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.lanlevio.fbrapp.utils.VideoStreamInfo
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.Optional
import com.pelrarex.Base.meeting.sequin.ServerLayoutManager
import io.reactivex.rxjava3.disposables.CompositeDisposable

class VideoStreamManager(val serverLayoutManager: ServerLayoutManager,
                         val mediaProvider: FiberVideoApi,
                         val constantPresenceLayoutManager: ConstantPresenceLayoutManager,
                         val machinePerformanceManager: PresenceStateHolder, val compositeDisposable: CompositeDisposable) {

    /**
     * Last profile passed to applyConstraintsType; unset until the first profile is applied.
     */
    lateinit var activeVideoStreamState: BaseQualityProfiles
    /**
     * Rendered window sizes for speaker group 1 and for every other group; the quality capping in
     * applyConstraintsType runs only while speakerSize is non-null.
     */
    var speakerSize: Size? = null
    var otherSize: Size? = null
    val logTag = VideoStreamManager::class.java.name

    val defaultConstraints = PerformanceVideoStreamProvider()
    val presentationConstraints = BasicQualityProfiles()
    val sequinConstraints = StandardQualityProfiles()
    val fullScreenConstraints = CategoryQualityProfiles()
    /**
     * Number of stream infos most recently sent to the media provider.
     */
    val streamCount = ObservableVariable(0)
    val constraintsTypeObservable: ObservableValueWithOptional<BaseQualityProfiles>
    val streamCountObservable: ObservableValue<Int> = streamCount.readonly()

    init {
        constraintsTypeObservable = ObservableComputedWithOptional.create(
                constantPresenceLayoutManager.extendVideosUpTo5x5,
                serverLayoutManager.serverLayout,
                constantPresenceLayoutManager.streamCountObservable,
                false,
                {extendedVideos,layoutData,customStreamCount ->
                    val message = "Current Meeting layout is  " + layoutData.value + " And custom number of strems is "+customStreamCount.value

                    // Layouts other than the three listed yield an empty value, which the
                    // subscriber below ignores.
                    Optional<BaseQualityProfiles>(when (layoutData.value) {
                        is ServerLayout.CurrentSpeakerLayout -> {
                            defaultConstraints
                        }
                        is ServerLayout.ContinuousPresenceLayout -> {
                            presentationConstraints
                        }
                        is ServerLayout.ConstantPresenceLayout -> {
                            if (extendedVideos) {
                                // The custom count, possibly null, is written onto the shared
                                // profile instance before it is returned, so a later emission
                                // overwrites it.
                                fullScreenConstraints.maxCountOverride = customStreamCount.value
                                fullScreenConstraints
                            } else {
                                sequinConstraints.maxCountOverride = customStreamCount.value
                                sequinConstraints
                            }
                        }
                        else -> {
                            null
                        }
                    })

                }
        )

        compositeDisposable.add(constraintsTypeObservable.subscribe { constraintsType ->
            if (constraintsType != null) {
                Log.i(logTag, "Applying constraints type is $constraintsType")
                applyConstraintsType(constraintsType)
            }
        })

        compositeDisposable.add(machinePerformanceManager.readonlyPresenceState.subscribe { machineCategory ->
            Log.i(logTag, "Machine category change to ${machineCategory.level}")
            // The category can change before any profile has been applied, and reading an
            // uninitialized lateinit property throws.
            if (::activeVideoStreamState.isInitialized) {
                Log.i(logTag, "Re apply constraints on machine Category change to ${machineCategory.level}")
                applyConstraintsType(activeVideoStreamState)
            }
        })
    }

    /**
     * Stores the profile, builds stream infos and constraints for the current machine category and
     * optionally caps their qualities. It then publishes the stream count and hands both arrays to
     * the media provider.
     */
    fun applyConstraintsType(constraints: BaseQualityProfiles) {

        activeVideoStreamState = constraints
        val machineCategory = machinePerformanceManager.readonlyPresenceState.value
        val streamInfo:Array<VideoStreamInfo> = constraints.buildStreamInfos(machineCategory)
        val streamConstraints: Array<Array<VideoStreamConstraints>> = constraints.buildConstraints(machineCategory)
        if (speakerSize != null) {
            var i = 0
            val sSnumOfAttendees = streamConstraints.size
            while (i < sSnumOfAttendees) {
                val vConst = streamConstraints[i]

                var q = 0
                val numOfQs = vConst.size
                while (q < numOfQs) {
                    val c = vConst[q]

                    // The inner index q selects the matching stream info, so each row of
                    // constraints is read in stream order.
                    val groupIdx = streamInfo.get(q).speakerGroup
                    val originMaxQuality = c.maxquality
                    val groupSize = if (groupIdx == 1) speakerSize else otherSize
                    // Caps the quality to the tier that fits the rendered window height
                    if (groupSize != null && groupSize.getHeight() < originMaxQuality) {
                        val reducedQuality: Int
                        // Example: a window 100 pixels high with maxquality 360 falls in the
                        // at-most-110 tier, so maxquality becomes 90 and any minquality above 90
                        // is lowered to 90. Constraints whose maxquality is not above the height
                        // are left alone, as are groups with no known size.
                        if (groupSize.getHeight() <= 65) {
                            reducedQuality = 45
                        } else if (groupSize.getHeight() <= 110) {
                            reducedQuality = 90
                        } else if (groupSize.getHeight() <= 202) {
                            reducedQuality = 180
                        } else if (groupSize.getHeight() <= 403) {
                            reducedQuality = 360
                        } else {
                            reducedQuality = 720
                        }
                        // Lowering minquality keeps it from exceeding the new maxquality.
                        if (c.minquality > reducedQuality) {
                            c.minquality = reducedQuality
                        }
                        c.maxquality = reducedQuality
                    }
                    q++
                }
                ++i
            }
        }
        // The count is published before the media provider is updated.
        streamCount.value = streamInfo.size
        Log.i(logTag, "requested no of streams is ${streamCountObservable.value} ")
        mediaProvider.updateVideoStreams(streamInfo, streamConstraints)
    }

}
