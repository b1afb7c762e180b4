/*
 * Prompts pass through a PublishSubject and then distinctUntilChanged, so a repeated prompt is
 * dropped however much time lies between the two. Each accepted prompt plays after a timer whose
 * delay comes from pendingMillis and lastPlayTime, which together track how much earlier playback
 * is still running. Durations are read from the raw resource with MediaMetadataRetriever.
 */
package com.rensatia.ivr

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.pelrarex.Base.util.IVRUtils.IVRRawFiles
import com.rensatia.RalnoRenContext
import com.rensatia.inmeeting.IVRAssetProvider
import com.rensatia.media.MediaProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Plays the call's voice prompts (recording on/started/stopped) one after another through the
 * media engine. A prompt equal to the one just queued is dropped.
 */
class IVRManager(
    private val ralnoRenContext: RalnoRenContext,
    private val ivrAssetProvider: IVRAssetProvider,
    private val mediaProvider: MediaProvider,
    private val disposables: CompositeDisposable
) {
    private val tag = "IVRManager"
    private val prompts = PublishSubject.create<IVRRawFiles>()
    private var lastPlayTime = System.currentTimeMillis()
    /** Playback still pending as of lastPlayTime. */
    private var pendingMillis = 0L

    init {
        disposables += prompts.distinctUntilChanged().subscribe({ scheduleAndPlay(it) },
            { Timber.tag(tag).e("Error playing IVR audio ${it.localizedMessage}") })
    }

    fun queuePrompt(rawFile: IVRRawFiles) {
        prompts.onNext(rawFile)
    }

    // Plays the prompt after the remaining playback of earlier prompts, then adds its own duration
    private fun scheduleAndPlay(rawFile: IVRRawFiles) {
        val now = System.currentTimeMillis()
        // Subtracts the time elapsed since the last schedule. With lastPlayTime 1000,
        // pendingMillis 3000 and now 2500, 1500 ms remain, while now 5000 is past 4000 and leaves
        // 0.
        pendingMillis = if (now > lastPlayTime + pendingMillis) 0L else pendingMillis - (now - lastPlayTime)
        val path = ivrAssetProvider.getRawFile(rawFile)
        disposables += Observable.timer(pendingMillis, TimeUnit.MILLISECONDS)
            .subscribe({ mediaProvider.playAudioFile(path, false) }, { Timber.tag(tag).e("Error playing $path $it") })
        // A duration that cannot be read counts as 0, so the next prompt is not delayed for this
        // one.
        pendingMillis += durationOf(rawFile) ?: 0L
        lastPlayTime = System.currentTimeMillis()
    }

    private fun durationOf(rawFile: IVRRawFiles): Long? = runCatching {
        val context = ralnoRenContext.context
        MediaMetadataRetriever().run {
            setDataSource(context, Uri.parse("android.resource://${context.packageName}/${rawFile.rawId}"))
            // The duration metadata is a millisecond string. A missing or non-numeric value gives
            // null, and runCatching turns any exception into null.
            extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull().also { release() }
        }
    }.getOrNull()
}
