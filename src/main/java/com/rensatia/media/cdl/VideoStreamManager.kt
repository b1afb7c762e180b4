/*
 * Turns the server's meeting layout into a video stream constraint set and sends stream requests
 * to the media provider, sending them again whenever something that shapes those requests changes.
 * A computed observable picks one of four injected constraint objects from the layout, the
 * extend-to-5x5 flag and the max stream count, and its subscriber calls applyConstraints.
 * applyConstraints is the single path to the media provider: it records the chosen state as
 * currentConstraints, caps each stream's quality by tile height and publishes the stream count.
 * The init subscriptions, tile-size changes and the HD toggle re-run it with currentConstraints
 * and the stored quality index, and do nothing while no state has been applied.
 */
package com.rensatia.media.cdl

import android.util.Size
import com.lanlevio.fbrapp.utils.VideoStreamConstraints
import com.rensatia.RalnoRenClientComponent
import com.rensatia.di.inmeeting.IN_MEETING_SCOPE_ID
import com.rensatia.inmeeting.CallConnectionManager
import com.rensatia.inmeeting.CallState
import com.rensatia.inmeeting.MeetingSession
import com.rensatia.inmeeting.layout.ServerLayout
import com.rensatia.inmeeting.layout.ServerLayoutManager
import com.rensatia.media.MediaProvider
import com.rensatia.media.cdl.constraints.ConstantPresenceConstraint
import com.rensatia.media.cdl.constraints.ContinuousPresenceConstraint
import com.rensatia.media.cdl.constraints.CurrentSpeakerConstraints
import com.rensatia.media.cdl.constraints.VideoStreamState
import com.ralnoren.rxextensions.ObservableComputedWithOptional
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.ralnoren.rxextensions.utils.Optional
import com.pelrarex.Base.cdl.constraints.ExtendedConstantPresenceVideoStreamState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class VideoStreamManager (
    serverLayoutManager: ServerLayoutManager,
    private val mediaProvider: MediaProvider,
    callConnectionManager: CallConnectionManager,
    constantPresenceLayoutManager: ConstantPresenceLayoutManager,
    private val machinePerformanceManager: MachinePerformanceManager,
    gracefulDegradationManager: GracefulDegradationManager,
    private val bjnScheduler: BjnScheduler,
    private val currentSpeakerConstraints: CurrentSpeakerConstraints,
    private val continuousPresenceConstraint: ContinuousPresenceConstraint,
    private val constantPresenceConstraint: ConstantPresenceConstraint,
    private val extendedConstantPresenceVideoStreamState: ExtendedConstantPresenceVideoStreamState,
    compositeDisposable: CompositeDisposable,
) : RalnoRenClientComponent {
    private val logTag = "VideoStreamManager"
    /**
     * Resolved from the in-meeting Koin scope on first use; init reads it at once, so that scope
     * has to exist when this object is constructed.
     */
    private val meetingSession: MeetingSession by lazy {
        getKoin().getScope(IN_MEETING_SCOPE_ID).get<MeetingSession>()
    }
    /**
     * Mirrors the 720p flag of whichever state was applied last; it stays empty until
     * applyConstraints first subscribes to a state.
     */
    private val hdReceiveEnabled = ObservableVariableWithOptional<Boolean>(null)
    /**
     * Seeded from the degradation manager's current index, so readers see a value before the first
     * update arrives.
     */
    private val voQualityIndexVariable = ObservableVariableWithOptional(gracefulDegradationManager.qualityIndex.value)
    /**
     * Last state passed to applyConstraints; every re-apply path reuses it and is skipped while it
     * is null.
     */
    private var currentConstraints: VideoStreamState? = null
    /**
     * This starts at QUALITY_INDEX_4 even though voQualityIndexVariable starts from the
     * degradation manager's current value. The two can differ until the first quality update
     * arrives.
     */
    private var qualityIndex: VideoOutQualityIndex = VideoOutQualityIndex.QUALITY_INDEX_4

    /**
     * Tile sizes used to cap stream quality; while primarySize is null, no capping happens at all.
     */
    private var primarySize: Size? = null
    private var secondarySize: Size? = null
    /**
     * Subscription to the applied state's 720p flag, replaced on each apply so an older state can
     * no longer write hdReceiveEnabled.
     */
    private var constraintsSubscription: Disposable? = null

    /**
     * Set to the number of stream infos on each apply, before the media provider is called.
     */
    private val requestedStreamCount = ObservableVariable(0)
    val requestedNumberOfStreams = requestedStreamCount.readonly()

    val voQualityIndex: ObservableValueWithOptional<VideoOutQualityIndex> =
        voQualityIndexVariable.readonly()

    val is720pVideoReceiveEnabled: ObservableValueWithOptional<Boolean> =
        hdReceiveEnabled.readonly()

    /**
     * Recomputed whenever any of the three sources emits; a layout other than the three known
     * kinds yields an empty value, which the subscriber below ignores.
     */
    private val constraintsState = ObservableComputedWithOptional.create(
        constantPresenceLayoutManager.extendVideosUpTo5x5,
        serverLayoutManager.layout,
        constantPresenceLayoutManager.constantPresenceMaxStreams,
        compositeDisposable,
        false
    ) { tilesExtended: Boolean, layout: Optional<ServerLayout>, maxStreams: Optional<Int> ->
        Timber.tag(logTag)
            .i("Current Meeting layout is  ${layout.value} And custom number of strems is ${maxStreams.value}")

        Optional(
            when (layout.value) {
                is ServerLayout.ContinuousPresence -> continuousPresenceConstraint
                is ServerLayout.ConstantPresence -> {
                    // The max stream count is pushed into the chosen object before it is returned,
                    // so it is current by the time applyConstraints reads from that object.
                    if (tilesExtended) {
                        extendedConstantPresenceVideoStreamState.updateMaxNumberOfStreams(maxStreams.value)
                        extendedConstantPresenceVideoStreamState
                    } else {
                        constantPresenceConstraint.updateMaxNumberOfStreams(maxStreams.value)
                        constantPresenceConstraint
                    }
                }
                is ServerLayout.CurrentSpeaker -> currentSpeakerConstraints
                else -> null
            }
        )
    }.apply {
        // Applies each non-null pick with the stored quality index; the subscription joins the
        // shared disposable so it ends with the others.
        subscribe(
            bjnScheduler.applyScheduler(),
            { constraints ->
                if (constraints != null) {
                    Timber.tag(logTag).i("Applying constraints type is $constraints")
                    applyConstraints(constraints, qualityIndex)
                }
            },
            {
                Timber.tag(logTag).e("Error occur on constraint type change ${it.message}")
            },
        ).also { compositeDisposable += it }
    }

    init {

        // The SSRC list is observed only when CCLO is enabled; an empty list triggers nothing, and
        // a non-empty one re-sends the current constraints unchanged.
        if (meetingSession.sequinEnablementInformation.isCCLOEnabled) {
            compositeDisposable +=
                meetingSession.sequinEnablementInformation.ssrcListForTheCCLOParticipants.subscribe(
                    bjnScheduler.applyScheduler(),
                    { ssrcsList ->
                        if (ssrcsList.isNotEmpty()) {
                            currentConstraints?.let { currentConstraints ->
                                Timber.tag(logTag)
                                    .i("Meeting csrcListForTheCCLOParticipants update. Applying the existing constraints again")
                                applyConstraints(currentConstraints, qualityIndex)
                            }
                        }
                    },
                    {
                        Timber.tag(logTag)
                            .e(
                                "Error occur in observing meetingSession.csrcListForTheCCLOParticipants " +
                                        it.stackTraceToString()
                            )
                    },
                )
        }

        // A category change can alter both the stream info and the constraints, since
        // applyConstraints reads the category on every call.
        compositeDisposable += machinePerformanceManager.machinePerformanceCategory.subscribe(
            bjnScheduler.applyScheduler(),
            { category ->
                Timber.tag(logTag).i("Machine category change to ${category.value}")
                currentConstraints?.let { currentConstraints ->
                    Timber.tag(logTag)
                        .i("Re apply constraints on machine Category change to ${category.value}")
                    applyConstraints(currentConstraints, qualityIndex)
                }
            },
            {
                Timber.tag(logTag).e("Error occur on machine category change ${it.message}")
            },
        )

        // Only the Reconnected state passes the filter, so a restored call gets the last
        // constraints sent again.
        compositeDisposable += callConnectionManager.callState.rxObservable
            .filter { it is CallState.Reconnected }
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                {
                    currentConstraints?.let { currentConstraints ->
                        Timber.tag(logTag)
                            .i("Meeting reconnected. Applying the existing constraints again")
                        applyConstraints(currentConstraints, qualityIndex)
                    }
                },
                { throwable -> Timber.tag(logTag).i("Error observing meeting state $throwable") },
            )

        // Index updates with no value are skipped entirely, leaving both the stored and the
        // published index as they were.
        compositeDisposable += gracefulDegradationManager.qualityIndex.rxObservable
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { index ->
                    index.value?.let { quality ->
                        currentConstraints?.let { currentConstraints ->
                            applyConstraints(currentConstraints, quality)
                        }
                        // The index is stored after a successful re-apply. An index that arrives
                        // before any constraints is stored too, so the first apply uses it later.
                        qualityIndex = quality
                        // Published after qualityIndex is stored, so readers see the index that
                        // later applies will use.
                        voQualityIndexVariable.value = quality
                    }
                },
                {
                    Timber.tag(logTag)
                        .e("Error while getting quality index: ${it.stackTraceToString()}")

                },
            )
    }

    /**
     * Sizes are stored even when no constraints exist yet, so the first apply already caps by
     * them. A call with the same primary and a null secondary changes nothing, while a new primary
     * with a null secondary clears secondarySize.
     */
    fun applySizeConstraintsOnVideoTileSizeChange(primary: Size, secondary: Size?) {
        if (primary != primarySize ||
            (secondary != null && secondary != secondarySize)
        ) {
            primarySize = primary
            secondarySize = secondary
            currentConstraints?.let {
                Timber.tag(logTag)
                    .i("Video tile size change , Need to apply constraints. Primary size is ${primary.height} *${primary.width}")
                applyConstraints(it, qualityIndex)
            }
        }
    }

    /**
     * Disposes the previous HD subscription before subscribing to the new state, then reads the
     * machine category to build the stream info and the per-stream constraints for the given
     * index. The constraints are edited in place, and both lists then go to the media provider.
     */
    fun applyConstraints(
        videoStreamState: VideoStreamState,
        voQualityIndex: VideoOutQualityIndex,
    ) {
        currentConstraints = videoStreamState
        constraintsSubscription?.dispose()
        constraintsSubscription =
            currentConstraints?.is720pVideoReceiveEnabled?.subscribe(
                bjnScheduler.applyScheduler(),
                { hdReceiveEnabled.value = it },
                { Timber.tag(logTag).e("Error observing HD receive state: ${it.message}") },
            )
        // The category value is cast, so it must already hold a MachinePerformanceCategory
        // whenever an apply runs.
        val machineCategory =
            machinePerformanceManager.machinePerformanceCategory.value as MachinePerformanceCategory
        val videoStreamInfo = videoStreamState.getVideoStreamInfo(machineCategory)
        val videoStreamConstraints =
            videoStreamState.getVideoStreamConstraints(
                machineCategory,
                voQualityIndex,
            )

        // Cap each stream's requested quality to the height of the tile it is shown in
        if (primarySize != null) {
            // Each inner list is matched to videoStreamInfo by position, so every inner index must
            // also be a valid index into videoStreamInfo.
            videoStreamConstraints.forEachIndexed { _, streamConstarints ->
                streamConstarints.forEachIndexed { index, constraints ->
                    val speakerGroup = videoStreamInfo[index].speakerGroup
                    var max = constraints.maxquality
                    var min = constraints.minquality
                    // Speaker group 1 uses the primary tile size and every other group uses the
                    // secondary size; entries with no secondary size keep their constraints.
                    val videoSize = when (speakerGroup) {
                        1 -> {
                            Timber.tag(logTag).i("Primary Speaker group tile")
                            primarySize
                        }

                        else -> {
                            Timber.tag(logTag).i("Secondary Speaker group tile")
                            secondarySize
                        }
                    }

                    Timber.tag(logTag)
                        .i("Tile dimen: Height:  ${videoSize?.height}  Width: ${videoSize?.width}")
                    videoSize?.let {
                        // The cap only ever lowers max: a tile at least as tall as max leaves the
                        // entry untouched. For example, height 100 with max 720 gives 90, height
                        // 300 gives 360, and height 500 under a max of 1080 gives 720.
                        if (videoSize.height < max) {
                            max = when {
                                videoSize.height <= 65 -> {
                                    45
                                }

                                videoSize.height <= 110 -> {
                                    90
                                }

                                videoSize.height <= 202 -> {
                                    180
                                }

                                videoSize.height <= 403 -> {
                                    360
                                }

                                else -> {
                                    720
                                }

                            }
                            // min is pulled down to the new max so the pair stays ordered; for
                            // example, a min of 360 on a tile 100 pixels tall becomes 90.
                            if (min > max) {
                                min = max
                            }
                            // Frame rates are kept and only the quality bounds change; the entry
                            // is replaced in the same list that is sent to the media provider
                            // below.
                            streamConstarints[index] = VideoStreamConstraints(
                                max,
                                constraints.maxfps,
                                min,
                                constraints.minfps,
                            )
                        }

                    }
                }

            }
        }
        requestedStreamCount.value = videoStreamInfo.size
        Timber.tag(logTag)
            .i("requested no of streams is ${requestedNumberOfStreams.value} ")
        mediaProvider.applyVideoStreamsConstraints(
            videoStreamInfo,
            videoStreamConstraints,
        )
    }

    /**
     * Sets the flag on the object that matches the current layout pick, then re-applies
     * currentConstraints; the flag reaches the media provider only through that re-apply. When the
     * pick is not one of the four kinds, only a log line is written.
     */
    fun set720pVideoReceiveEnabled(enabled: Boolean) {
        Timber.tag(logTag).i("Enabling HD receive: $enabled")

        when (constraintsState.value) {
            is ContinuousPresenceConstraint -> {
                continuousPresenceConstraint.set720pVideoReceiveEnabled(enabled)
                currentConstraints?.let { applyConstraints(it, qualityIndex) }
            }
            is ConstantPresenceConstraint -> {
                constantPresenceConstraint.set720pVideoReceiveEnabled(enabled)
                currentConstraints?.let { applyConstraints(it, qualityIndex) }
            }
            is ExtendedConstantPresenceVideoStreamState -> {
                extendedConstantPresenceVideoStreamState.set720pVideoReceiveEnabled(enabled)
                currentConstraints?.let { applyConstraints(it, qualityIndex) }
            }
            is CurrentSpeakerConstraints -> {
                currentSpeakerConstraints.set720pVideoReceiveEnabled(enabled)
                currentConstraints?.let { applyConstraints(it, qualityIndex) }
            }
            else -> {
                Timber.tag(logTag)
                    .i("Unrecognized constraint: ${constraintsState.value}")
            }
        }
    }
}
