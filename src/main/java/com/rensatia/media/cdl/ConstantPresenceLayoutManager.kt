/*
 * Tracks whether the 5x5 constant presence layout is in effect and how many video streams the
 * layout may show. The requested 5x5 state starts from the sequin config and callers can change
 * it. It takes effect only when the feature flag is on and the machine performance category is not
 * One. Each time the device orientation emits, the stream limit is set from the effective state at
 * that moment. The limit is 24 in portrait, 25 otherwise, and 9 when 5x5 is off.
 */
package com.rensatia.media.cdl

import com.rensatia.RalnoRenContext
import com.rensatia.media.sequin.ConstantPresenceConfig
import com.rensatia.media.sequin.Sequin
import com.rensatia.utils.DeviceOrientationManager
import com.rensatia.utils.Orientation
import com.ralnoren.rxextensions.ObservableComputed
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import timber.log.Timber

class ConstantPresenceLayoutManager(
    private val ralnoRenContext: RalnoRenContext,
    private val is5By5FeatureEnabled: Boolean,
    deviceOrientationManager: DeviceOrientationManager,
    machinePerformanceManager: MachinePerformanceManager,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
){
    private val tag = "ConstantPresenceLayoutManager"
    /**
     * Holds null until the first orientation emission or an explicit
     * updateConstantPresenceMaxStreams call.
     */
    private val maxStreamsState: ObservableVariableWithOptional<Int> =
        ObservableVariableWithOptional(null)
    val constantPresenceMaxStreams: ObservableValueWithOptional<Int> = maxStreamsState.readonly()

    /**
     * Requested value starts true only when sequin is Sequin.Enable with the FiveByFive config;
     * any other sequin starts it false.
     */
    private val extendVideosUpTo5x5State = ObservableVariable(
        when (val sequin = ralnoRenContext.sequin) {
            is Sequin.Enable -> sequin.config.constantPresenceConfig == ConstantPresenceConfig.FiveByFive
            else -> false
        }
    )

    private val allowExtendedVideosUpTo5x5: ObservableValue<Boolean> = ObservableComputed.create(
        machinePerformanceManager.machinePerformanceCategory,
        compositeDisposable
    ) { category -> computeAllowExtendedVideosUpTo5x5(category) }

    /**
     * Effective flag is requested AND allowed, so requesting true on category One still yields
     * false.
     */
    val extendVideosUpTo5x5: ObservableValue<Boolean> = ObservableComputed.create(
        extendVideosUpTo5x5State,
        allowExtendedVideosUpTo5x5,
        compositeDisposable
    ) { extend, allow -> computeExtendedVideosUpTo5x5(extend, allow) }

    /**
     * Changes only the requested value; the stream limit is not recomputed until the next
     * orientation emission.
     */
    fun extendVideosUpTo5x5(value: Boolean) {
        extendVideosUpTo5x5State.value = value
    }

    /**
     * A null argument is published as-is, clearing any earlier limit.
     */
    fun updateConstantPresenceMaxStreams(maxStreams: Int?) {
        Timber.tag(tag).i("custom number of streams requested ->  $maxStreams")
        maxStreamsState.value = maxStreams
    }

    /**
     * This block runs after the properties above in declaration order, so extendVideosUpTo5x5
     * already exists when the callback reads it.
     */
    init {
        compositeDisposable.add(
            deviceOrientationManager.orientation.subscribe(
                bjnScheduler.applyScheduler(),
                { orientation ->
                    // Stream limit depends on orientation only while the 5x5 layout is active
                    if (extendVideosUpTo5x5.value) {
                        if (orientation == Orientation.Portrait) {
                            Timber.tag(tag).i("Device orientation change to Portrait")
                            updateConstantPresenceMaxStreams(24)
                        } else {
                            Timber.tag(tag).i("Device orientation change to Landscape")
                            updateConstantPresenceMaxStreams(25)
                        }
                    } else {
                        updateConstantPresenceMaxStreams(9)
                    }
                },
                { throwable ->
                    Timber.tag(tag).e("error in subscribing deviceOrientationManager $throwable")
                }
            )
        )
    }

    /**
     * Category One blocks 5x5 even with the feature flag enabled; categories Two to Four allow it.
     */
    private fun computeAllowExtendedVideosUpTo5x5(
        category: MachinePerformanceCategory
    ) = is5By5FeatureEnabled && category != MachinePerformanceCategory.One

    private fun computeExtendedVideosUpTo5x5(extendVideosUpTo5x5: Boolean, allowExtendedVideosUpTo5x5: Boolean)
        = extendVideosUpTo5x5 && allowExtendedVideosUpTo5x5
}
