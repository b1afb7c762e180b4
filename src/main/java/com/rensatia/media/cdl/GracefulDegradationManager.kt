/*
 * Mirrors the media provider's video-out quality index into an observable enum value, starting at
 * QUALITY_INDEX_4. Each event from voQualityIndexChanged is handled on the given scheduler.
 * Indices 1 to 4 map to the matching enum constant. Any other index is logged and leaves the
 * current value unchanged. Stream errors are only logged. The subscription lives in the supplied
 * CompositeDisposable, so disposing that stops updates.
 */
package com.rensatia.media.cdl

import com.rensatia.media.MediaProvider
import com.rensatia.media.cdl.model.VOQualityIndex
import com.ralnoren.rxextensions.ObservableValueWithOptional
import com.ralnoren.rxextensions.ObservableVariableWithOptional
import com.ralnoren.rxextensions.utils.BjnScheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import timber.log.Timber

class GracefulDegradationManager(
    private val mediaProvider: MediaProvider,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable
) {
    private val tag = "GracefulDegradationManager"

    private val qualityIndexVariable: ObservableVariableWithOptional<VideoOutQualityIndex> =
        ObservableVariableWithOptional(VideoOutQualityIndex.QUALITY_INDEX_4)

    val qualityIndex: ObservableValueWithOptional<VideoOutQualityIndex> = qualityIndexVariable.readonly()

    init {
        compositeDisposable += mediaProvider.voQualityIndexChanged
            .compose(bjnScheduler.applyScheduler())
            .subscribe(
                { voQualityIndex: VOQualityIndex ->
                    when (voQualityIndex.index) {
                        1 -> qualityIndexVariable.value = VideoOutQualityIndex.QUALITY_INDEX_1
                        2 -> qualityIndexVariable.value = VideoOutQualityIndex.QUALITY_INDEX_2
                        3 -> qualityIndexVariable.value = VideoOutQualityIndex.QUALITY_INDEX_3
                        4 -> qualityIndexVariable.value = VideoOutQualityIndex.QUALITY_INDEX_4
                        else -> {
                            Timber.tag(tag).i("Unrecognized VO index ${voQualityIndex.index}")
                        }
                    }
                },
                { throwable ->
                    Timber.tag(tag).e("Error while changing VO quality index: ${throwable.stackTraceToString()}")
                }
            )
    }
}
