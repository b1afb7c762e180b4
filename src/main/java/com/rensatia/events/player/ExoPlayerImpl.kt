/*
 * Wraps an ExoPlayer behind the MediaPlayer interface: initialize builds the player and its HLS or
 * progressive source from a Bundle, and deInitialize releases it and resets counters. The same
 * object is registered as player, analytics, bandwidth-meter and media-source listener, so
 * callbacks land here and are mapped into an observable PlayerState and a stream of PlayerEvents.
 * The callbacks also fill counters (idle, rebuffer, dropped frames, bitrate samples) that
 * playerStats reads into a PlayerStats snapshot on demand. Playback errors schedule up to two
 * delayed re-prepares. pause, start, stop, seekTo, isPlaying and currentPosition do nothing or
 * return defaults until initialize has run.
 */
package com.rensatia.events.player

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Bundle
import com.rensatia.RalnoRenContext
import com.rensatia.events.analytics.model.PlayerStats
import com.rensatia.utils.AndroidDependencyManager
import com.rensatia.utils.mediaplayer.MediaPlayer
import com.rensatia.utils.mediaplayer.PlayerEvent
import com.rensatia.utils.mediaplayer.PlayerState
import com.rensatia.utils.network.NetworkUtilities
import com.ralnoren.rxextensions.ObservableEvent
import com.ralnoren.rxextensions.ObservableValue
import com.ralnoren.rxextensions.ObservableVariable
import com.ralnoren.rxextensions.utils.BjnScheduler
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.EventLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.net.URL
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * One instance serves as the listener for all four callback sources, so its counter fields are
 * shared by every callback. Bandwidth-meter and media-source callbacks are delivered through
 * androidDependencyManager.uiHandler.
 */
class ExoPlayerImpl(
    private val ralnoRenContext: RalnoRenContext,
    private val androidDependencyManager: AndroidDependencyManager,
    networkUtilities: NetworkUtilities,
    bjnScheduler: BjnScheduler,
    compositeDisposable: CompositeDisposable,
) : MediaPlayer<ExoPlayer, PlayerStats>, BandwidthMeter.EventListener,
    Player.Listener, MediaSourceEventListener, AnalyticsListener {

    private val logTag = "ExoPlayerImpl"
    /**
     * Reset each time playback enters STATE_BUFFERING; countRebuffer measures buffering duration
     * from this value.
     */
    private var bufferingStartTime = System.currentTimeMillis()
    /**
     * Incremented on every STATE_IDLE transition and reported as livestallCount.
     */
    private var idleCount = 0
    private var rebufferCount = 0
    /**
     * Incremented by retryPlayer, which stops scheduling retries once it reaches 2.
     */
    private var retryCount = 0
    private var droppedFrameCount = 0
    /**
     * Raw bitrate estimates in bits per second, one per bandwidth sample; playerStats averages
     * them.
     */
    private val bitrateSamples = arrayListOf<Long>()
    /**
     * Stored already divided by 1,024,000, e.g. an estimate of 5,120,000 bps is kept as 5.
     */
    private var bandwidthEstimate = 0L
    private var initialized = false
    private val context: Context = ralnoRenContext.context
    private var playingStarted = false
    /**
     * Kept from initialize so playerStats can read the streaming host and the isOnPrem flag.
     */
    private var initBundle : Bundle? = null
    /**
     * Updated by onSurfaceSizeChanged and reported as renderingWidth and renderingHeight.
     */
    private var surfaceWidth = 0
    private var surfaceHeight = 0

    private val bandwidthMeter: DefaultBandwidthMeter =
        DefaultBandwidthMeter.Builder(context).build()

    //For comparison with more up to date Buffering state in playerStateVariable, so we can check time it took to buffer.
    private var state: PlayerState = PlayerState.Idle


    /**
     * Null before initialize and after deInitialize, so every use goes through a null-safe call.
     */
    override var player: ExoPlayer? = null

    private val playerStateVariable =
        ObservableVariable<PlayerState>(PlayerState.Idle)

    private val playerEventInternal = ObservableEvent<PlayerEvent>()

    /**
     * Holds only the retry timers; deInitialize clears it so a pending retry cannot call prepare
     * after the player is released.
     */
    private val disposables = CompositeDisposable()

    init {
        // The network subscription goes into the caller's compositeDisposable, not this class's
        // disposables, so deInitialize does not end it.
        compositeDisposable +=
            networkUtilities.networkStatus
                .subscribe(
                    bjnScheduler.applyUIScheduler(),
                    NetworkStatusConsumer(this),
                    NetworkErrorConsumer(this))
    }

    override val playerState: ObservableValue<PlayerState> = playerStateVariable.readonly()

    override val playerStats: PlayerStats
        get() {
            // Buffered media ahead of the playhead in whole seconds, e.g. bufferedPosition 12,500
            // ms minus currentPosition 4,000 ms gives 8,500 ms, which integer division turns into
            // 8; 0 without a player.
            val buffered = ((player?.bufferedPosition?.minus(player?.currentPosition ?: 0)) ?: 0) / 1000
            // Format bitrate in bits per second divided by 1000, so kilobits per second; reported
            // as both rendering and downloading bitrate.
            val bitrate = (player?.videoFormat?.bitrate?.div(1000)) ?: 0
            val playerStateName = stateName(playerStateVariable.value)

            val ahost = initBundle?.let { URL(it.getString("streamingUri", null)).host } ?: "0.0.0.0"
            val height = player?.videoFormat?.height ?: 0
            val width = player?.videoFormat?.width ?: 0
            // Average of all samples scaled like bandwidthEstimate; an empty list averages to NaN,
            // and NaN.toLong() gives 0.
            val averageBitrate = (( bitrateSamples.average().toLong() ) / ( 1024 * 1000 ))
            // state holds the state from before the latest transition, so lastPlaybackState names
            // the previous state rather than the current one.
            val nextPlayerState = ExoPlayerImpl.stateName(state)
            val currentTrackSelections = player?.currentTrackSelections?.get(player?.currentWindowIndex ?: 1)
            // Falls back to 1 when the selection is missing or not adaptive.
            val trackSelected = (currentTrackSelections as? AdaptiveTrackSelection)?.selectedIndexInTrackGroup ?: 1
            // Length of the current track-selection array, or 1 without a player.
            val totalTracks = player?.currentTrackSelections?.length ?: 1
            val onPrem = initBundle?.getBoolean("isOnPrem", false) ?: false
            return PlayerStats(
                bufferLength = buffered,
                renderingBitrate = bitrate,
                downloadingBitrate = bitrate,
                streamState = playerStateName,
                serverIP = ahost,
                livestallCount = idleCount,
                bufferingCount = rebufferCount,
                droppedFrames = droppedFrameCount,
                streamWidth = width,
                streamHeight = height,
                currentBandwidth = bandwidthEstimate,
                averageBandwidth = averageBitrate,
                renderingWidth = surfaceWidth,
                renderingHeight = surfaceHeight,
                currentBitrateIndex = trackSelected,
                capBitrateIndex = totalTracks,
                isUsingOnPrem = onPrem,
                lastPlaybackState = nextPlayerState)
        }

    override val currentPosition: Long
        get() {
            // Returns -1 before initialize, so callers can tell "no player" apart from a real
            // position of 0.
            return if(initialized) {
                Timber.tag(logTag).i("Player elapsed time is")
                player?.currentPosition ?: 0
            } else {
                -1L
            }
        }

    override val playerEvent: Observable<PlayerEvent> = playerEventInternal.readOnly()


    override fun handleOrientationChange() {
        //Exo player is handled by managers and survives rotation
        Timber.tag(logTag).i("Exo player is handled by managers and survives rotation")
    }

    /**
     * Repeated calls are ignored until deInitialize clears initialized. Listeners are attached and
     * the source, start position and playWhenReady are set before prepare, so the first state
     * changes after prepare are seen here.
     */
    override fun initialize(bundle: Bundle, savedStateBundle: Bundle?) {
        if(!initialized) {
            Timber.tag(logTag).i("Exo player initialized")
            playerEventInternal.postEvent(PlayerEvent.Initialized)
            this.initBundle = bundle
            // Bandwidth samples feed onBandwidthSample; deInitialize removes this listener.
            bandwidthMeter.addEventListener(androidDependencyManager.uiHandler, this)
            val trackSelectionFactory = AdaptiveTrackSelection.Factory()

            val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)

            player = ExoPlayer.Builder(context)
                .setBandwidthMeter(bandwidthMeter)
                .setTrackSelector(trackSelector)
                .setLoadControl(DefaultLoadControl())
                .build()
            player?.let {
                // The verbose EventLogger is attached only when the app is built debuggable.
                if ((0 != (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE))) {
                    val analyticsListener = EventLogger(null, logTag)
                    it.addAnalyticsListener(analyticsListener)
                }
                it.addAnalyticsListener(this)
                it.addListener(this)
                val useDefaultMediaSource = bundle.getBoolean("useDefaultMediaSource", false)
                val streamUri: String = bundle.getString("streamingUri", null)

                Timber.tag(logTag).i("Streaming URL being provided to player : $streamUri ")

                val mediaItem = MediaItem.fromUri(streamUri)
                val dataSourceFactory = DefaultHttpDataSource.Factory()
                // useDefaultMediaSource true selects a progressive source; false or absent selects
                // HLS with chunkless preparation.
                val mediaSource = if(useDefaultMediaSource) {
                        ProgressiveMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(mediaItem)
                }
                else {
                    HlsMediaSource.Factory(dataSourceFactory)
                        .setAllowChunklessPreparation(true)
                        .createMediaSource(mediaItem)
                }
                mediaSource.addEventListener(androidDependencyManager.uiHandler, this)
                player!!.setMediaSource(mediaSource)
                // A saved-state value wins over the bundle value, and both default to true.
                player!!.playWhenReady = savedStateBundle?.getBoolean("playWhenReady", true) ?: bundle.getBoolean("playWhenReady", true)
                // Resumes from the saved playbackPosition when a saved-state bundle is given,
                // otherwise starts at 0.
                player!!.seekTo(savedStateBundle?.getLong("playbackPosition") ?: 0 )
                // Set just before prepare; the next playback-state callback replaces it.
                playerStateVariable.value = PlayerState.Initializing
                player!!.prepare()
            }
            initialized = true
        }
    }

    override fun isPlaying(): Boolean {
        return if(initialized) {
            Timber.tag(logTag).i("Player is playing or nor")
            player?.isPlaying ?: false
        } else {
            false
        }
    }

    /**
     * Keeps the raw estimate for averaging and the scaled estimate as the current bandwidth, e.g.
     * 2,048,000 bps is stored as 2.
     */
    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        val stringDeferred =
            ("Bandwidth sample: elapsedMs $elapsedMs  \n                |bytesTransferred $bytesTransferred  \n                |bitrateEstimate $bitrateEstimate").trimMargin()
        Timber.tag(logTag).i(stringDeferred)
        bitrateSamples.add(bitrateEstimate)
        bandwidthEstimate = ( ( bitrateEstimate ) / ( 1024 * 1000 ) )
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrameCount: Int, elapsedMs: Long) {
        // The parameter shadows the field, so this. is needed; counts accumulate across events
        // until deInitialize.
        this.droppedFrameCount += droppedFrameCount
    }

    /** Counts a rebuffer when the previous state was buffering and the buffering
     *  lasted at least 1000 millis since it started.
     * */
    private fun countRebuffer(){
        // Because state is the previous state, only a transition out of buffering is counted.
        // Example: buffering began at 10,000 ms and READY arrives at 11,200 ms, so 1,200 ≥ 1000
        // counts one rebuffer; arriving at 10,600 ms would not count.
        if(state is PlayerState.Buffering) {
            if (System.currentTimeMillis().minus(bufferingStartTime) >= 1000) {//Buffering shorter than 1 second is not counted
                rebufferCount += 1
            }
        }
    }

    /**
     * Maps ExoPlayer's integer playback states onto PlayerState. Leaving buffering for idle, ready
     * or ended is checked for a rebuffer, and the previous state is captured first so that check
     * sees it.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        Timber.tag(logTag).i("Exo player playback state changed $playbackState")
        state = playerStateVariable.value //For comparison with more up to date Buffering state, so we can check time it took to buffer.
        when (playbackState) {
            Player.STATE_IDLE -> {
                idleCount += 1
                countRebuffer()
                playerStateVariable.value = PlayerState.Idle
            }
            Player.STATE_BUFFERING -> {
                bufferingStartTime = System.currentTimeMillis()
                playerStateVariable.value = PlayerState.Buffering
            }
            Player.STATE_READY -> {
                countRebuffer()
                playerStateVariable.value = PlayerState.Ready
                // Playing is posted once per initialize; later READY transitions after rebuffering
                // do not post it again until deInitialize resets the flag.
                if(playingStarted.not()) {
                    playerEventInternal.postEvent(PlayerEvent.Playing)
                    playingStarted = true
                }
            }
            Player.STATE_ENDED -> {
                countRebuffer()
                playerStateVariable.value = PlayerState.Ended
                // Natural end of media posts the same Stopped event as stop().
                playerEventInternal.postEvent(PlayerEvent.Stopped)
            }
        }
    }


    /**
     * Each retry waits 3 seconds, then calls prepare on the main thread. Once two retries have
     * run, later errors are still reported but nothing more is scheduled.
     */
    private fun retryPlayer() {
        if(retryCount < 2) {
            retryCount += 1
            Timber.tag(logTag).i("Retrying the player ${retryCount} time")
            val disposable =  Single.timer(3L, TimeUnit.SECONDS).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe({
                Timber.tag(logTag).i("Attempting retry")
                player?.prepare()
            }, {
                Timber.tag(logTag).e("Error retrying the player $it")
            })
            disposables += disposable
        }
    }

    /**
     * Checks the behind-live-window error code first, then the ExoPlaybackException type; each
     * recognized case schedules a retry. Unrecognized errors post an Error with empty type and
     * reason and no retry. retryCount is read after retryPlayer runs, so the first source error
     * posts Error("TYPE_SOURCE", ..., 1).
     */
    override fun onPlayerError(error: PlaybackException) {
        super<Player.Listener>.onPlayerError(error)
        Timber.tag(logTag).e("Error in exoplayer due to : ${error.cause} ")
        var errorType = ""
        val exoType = (error as? ExoPlaybackException)?.type
        val errorReason = when {
            error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                errorType = "ERROR_CODE_BEHIND_LIVE_WINDOW"
                Timber.tag(logTag).e("Behind Live Video exception due to ${error.stackTraceToString()}")
                // Moves back to the default position before re-preparing so playback restarts
                // inside the live window.
                player?.seekToDefaultPosition()
                retryPlayer()
                "Remote exception due to ${error.message}"
            }
            exoType == ExoPlaybackException.TYPE_REMOTE -> {
                errorType = "TYPE_REMOTE"
                Timber.tag(logTag).e("Remote exception due to ${error.stackTraceToString()}")
                retryPlayer()
                "Remote exception due to ${error.message}"
            }
            exoType == ExoPlaybackException.TYPE_SOURCE -> {
                errorType = "TYPE_SOURCE"
                Timber.tag(logTag).e("Source exception due to ${error.stackTraceToString()}")
                retryPlayer()
                "Source exception due to ${error.message}"
            }
            exoType == ExoPlaybackException.TYPE_RENDERER -> {
                errorType = "TYPE_RENDERER"
                Timber.tag(logTag).e("Renderer exception due to ${error.stackTraceToString()}")
                retryPlayer()
                "Renderer exception due to ${error.message}"
            }
            exoType == ExoPlaybackException.TYPE_UNEXPECTED -> {
                errorType = "TYPE_UNEXPECTED"
                Timber.tag(logTag).e("Unexpected exception due to ${error.stackTraceToString()}")
                retryPlayer()
                "Unexpected exception due to ${error.message}"
            }
            else ->  ""
        }
        playerEventInternal.postEvent(PlayerEvent.Error(errorType, errorReason, retryCount))
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        surfaceHeight = height
        surfaceWidth = width
    }

    /**
     * Posts Paused after pausing; nothing happens before initialize.
     */
    override fun pause() {
        if(initialized) {
            Timber.tag(logTag).i("Exo player paused")
            player?.pause()
            playerEventInternal.postEvent(PlayerEvent.Paused)
        }
    }

    /**
     * Retry timers are cleared first, then listeners are detached and counters are reset. The
     * state ends as Ended rather than Idle.
     */
    override fun deInitialize() {
        if(initialized) {
            disposables.clear()
            Timber.tag(logTag).i("Exo player deInitialized")
            bandwidthMeter.removeEventListener(this)
            player?.also {
                it.removeAnalyticsListener(this)
                it.removeListener(this)
                // release runs later on the UI handler, while the field is set to null at once, so
                // no later call here reaches the released player.
                androidDependencyManager.uiHandler.post { it.release() }
            }
            player = null
            initialized = false
            playerStateVariable.value = PlayerState.Ended
            playingStarted = false
            idleCount = 0
            rebufferCount = 0
            droppedFrameCount = 0
            bandwidthEstimate = 0L
            bitrateSamples.clear()
        }
    }

    /**
     * deInitialize must come first, because it clears initialized; without it initialize would
     * return without doing anything.
     */
    override fun reInitialize(bundle: Bundle, savedStateBundle: Bundle?) {
        deInitialize()
        initialize(bundle, savedStateBundle)
    }

    /**
     * The result reports only whether a player was initialized, not whether the seek took effect.
     */
    override fun seekTo(playbackPosition: Long): Boolean {
        return if(initialized) {
            Timber.tag(logTag).i("Play position moved to  $playbackPosition")
            player?.seekTo(playbackPosition)
            true
        } else {
            false
        }
    }

    override fun start() {
        if(initialized) {
            Timber.tag(logTag).i("Exo player started/resumed")
            // No event is posted here; Playing is posted only on the first READY state.
            player?.play()
        }
    }

    override fun stop() {
        if(initialized) {
            Timber.tag(logTag).i("Exo player stopped")
            player?.stop()
            // Posts the same Stopped event that the ENDED state posts.
            playerEventInternal.postEvent(PlayerEvent.Stopped)
        }
    }
    companion object {
        /**
         * Builds the state names used in PlayerStats; Ready is reported as "playing" and Ended as
         * "complete".
         */
        private fun stateName(state: PlayerState): String {
            return when (state) {
                is PlayerState.Idle -> "idle"
                is PlayerState.Buffering -> "buffering"
                is PlayerState.Ready -> "playing"
                is PlayerState.Ended -> "complete"
                is PlayerState.Initializing -> "initializing"
            }
        }
    }

}
