/*
 * Wraps a two-renderer ExoPlayer for HLS playback and serves as the listener for its player,
 * sample-source, bandwidth, codec and DRM events. Loading runs in stages kept in state.
 * startFetchingManifest moves to 2 and starts a playlist fetch through the owner, which must be an
 * ExoPlayerFactory. That owner's ManifestLoader then sets the renderers, bandwidth meter and codec
 * counters here and moves to 3. notifyStateChanged merges the stage with ExoPlayer's own state and
 * notifies listeners only on change. Bandwidth, format, dropped-frame and load events are handled
 * only when a HandlerCallback is set, and that callback must be a PlayerHandler.
 */
package app.player.hls;

import android.media.MediaCodec;
import android.os.Handler;
import android.view.Surface;

import com.pelrarex.Base.primetime.player.PlayerHandler;
import com.google.android.exoplayer.CodecCounters;
import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioTrack;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.Format;
import com.google.android.exoplayer.dash.DashChunkSource;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.util.DebugTextViewHelper;

import app.util.text.TextHelper;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/* HLS Player Engine based on ExoPlayer*/
public class PlayerEngine implements ExoPlayer.Listener, ChunkSampleSource.EventListener,
        HlsSampleSource.EventListener, BandwidthMeter.EventListener,
        MediaCodecVideoTrackRenderer.EventListener, MediaCodecAudioTrackRenderer.EventListener,
        StreamingDrmSessionManager.EventListener, DashChunkSource.EventListener, DebugTextViewHelper.Provider {

    /**
     * Copy-on-write, so listeners can be added or removed while a notification loop iterates.
     */
    public final CopyOnWriteArrayList<PlayerListener> listeners;
    public final ExoPlayer exoPlayer;
    public final PlayerOwner owner;

    /**
     * The renderers, counters and meter are filled in by ExoPlayerFactory.ManifestLoader once the
     * playlist loads and are null before that.
     */
    public TrackRenderer audioRenderer;
    public CodecCounters codecCounters;
    public TrackRenderer videoRenderer;
    public HandlerCallback callback;
    public BandwidthMeter bandwidthMeter;
    public boolean muted;

    //Playback State
    // 1: idle, 2: building renderers, 3: renderers built
    public  int state;
    /**
     * Last values sent to listeners; notifyStateChanged compares against them to skip repeated
     * notifications.
     */
    public boolean playWhenReady;
    public int playbackState;

    // Misc Rendering Params
    public Format format;
    public Surface surface;
    /**
     * Video track index saved by setVideoDisabled(true) and restored by setVideoDisabled(false).
     */
    public int savedTrack;

    /**
     * Bound to the constructing thread's Looper; the playlist fetch callbacks and event deliveries
     * run there.
     */
    public final Handler mainHandler;

    /* Constructor of player*/
    public PlayerEngine(PlayerOwner playerOwner) {
        owner = playerOwner;
        // Two renderers match the video and audio slots built by ManifestLoader; 1000 and 5000 are
        // ExoPlayer's minimum buffer and minimum rebuffer durations in milliseconds.
        exoPlayer = ExoPlayer.Factory.newInstance(2 /*RENDERER COUNT*/, 1000, 5000);
        exoPlayer.addListener(this);
        mainHandler = new Handler();
        listeners = new CopyOnWriteArrayList<>();
        playbackState = ExoPlayer.STATE_IDLE;
        state = 1;
    }

    public final void notifyStateChanged() {
        boolean playWhenReady = exoPlayer.getPlayWhenReady();
        // While stage 2 is active the reported state is forced to preparing, whatever ExoPlayer
        // says.
        int playbackState = state != 2 ? exoPlayer.getPlaybackState()
                : ExoPlayer.STATE_PREPARING;
        // At stage 3 an idle ExoPlayer is also reported as preparing. Example: the last report was
        // (false, preparing), and now ExoPlayer is idle with playWhenReady true; listeners get
        // (true, preparing) once.
        if (this.state == 3 && playbackState == ExoPlayer.STATE_IDLE) {
            playbackState = ExoPlayer.STATE_PREPARING;
        }
        // Stored only after listeners are told, so a listener reading these fields during the call
        // sees the previous values.
        if (this.playWhenReady != playWhenReady || this.playbackState != playbackState) {
            for (PlayerListener listener : listeners) {
                listener.onStateChanged(playWhenReady, playbackState);
            }
            this.playWhenReady = playWhenReady;
            this.playbackState = playbackState;
        }
    }

    public void setMuted(boolean muted){
        if (this.muted == muted) {
            return;
        }
        // Volume goes to the audio renderer as a non-blocking message, 0 for muted and 1
        // otherwise; a call with the current value sends nothing.
        if(muted)
            exoPlayer.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 0.0F);
        else
            exoPlayer.sendMessage(audioRenderer, MediaCodecAudioTrackRenderer.MSG_SET_VOLUME, 1.0F);
        this.muted = muted;
    }

    /*Disables the video track, or restores the saved one*/
    public void setVideoDisabled(boolean disabled) {
        if (disabled) {
            // Saves the video renderer's current selection, so re-enabling restores that track
            // rather than a default.
            savedTrack = exoPlayer.getSelectedTrack(0);
            exoPlayer.setSelectedTrack(0, ExoPlayer.TRACK_DISABLED);
        } else {
            exoPlayer.setSelectedTrack(0, savedTrack);
        }
        // Disabling sends the surface blocking, waiting until the playback thread has handled it;
        // enabling sends it without waiting.
        updateSurface(disabled);
    }

    /**
     * The stored surface is also resent by ManifestLoader once the renderers are built, so setting
     * it before loading is enough.
     */
    public void setSurface(Surface surface, boolean blocking) {
        this.surface = surface;
        updateSurface(blocking);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public void setHandlerCallback(HandlerCallback callback) {
        this.callback = callback;
    }

    /* Loads the HLS playlist; the owner's loader builds and prepares the renderers once it arrives */
    public void startFetchingManifest() {
        // Casts the owner, so only an ExoPlayerFactory owner works here and in release.
        ExoPlayerFactory factory = (ExoPlayerFactory) owner;
        if (factory.manifestLoader != null) {
            // Marks the previous loader finished so its late callbacks cannot act on a replaced
            // load.
            factory.manifestLoader.finished = true;
        }
        factory.manifestLoader = new ExoPlayerFactory.ManifestLoader(factory.context, factory.userAgent,
                factory.manifestUrl, this, factory.eventListener);
        // Stage 2 is announced before the fetch starts, so listeners see preparing at once.
        state = 2;
        notifyStateChanged();
        factory.manifestLoader.manifestFetcher.singleLoad(mainHandler.getLooper(), factory.manifestLoader);
    }

    public void release() {
        ExoPlayerFactory factory = (ExoPlayerFactory) owner;
        if (factory.manifestLoader != null) {
            factory.manifestLoader.finished = true;
            factory.manifestLoader = null;
        }
        state = 1;
        surface = null;
        exoPlayer.release();
    }

    public final void updateSurface(boolean blocking) {
        /* If Renderer loading failed then return */
        if (videoRenderer == null) {
            // Returns while the renderers are not yet built; ManifestLoader calls this again after
            // setting them.
            return;
        }
        if (blocking) {
            exoPlayer.blockingSendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        } else {
            exoPlayer.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
        }
    }

    /*BANDWIDTH: getters*/
    @Override
    public BandwidthMeter getBandwidthMeter() {
        return bandwidthMeter;
    }

    @Override
    public CodecCounters getCodecCounters() {
        return codecCounters;
    }

    @Override
    public long getCurrentPosition() {
        return exoPlayer.getCurrentPosition() ;
    }

    @Override
    public Format getFormat() {
        return format;
    }

    /*ExoPlayer Load Event listeners*/
    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        for (PlayerListener listener : listeners) {
            listener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        // Bandwidth samples reach the PlayerHandler only when a callback is set.
        if(callback != null)
            ((PlayerHandler) callback).onBandwidthSample(elapsedMs, bytes, bitrateEstimate);
    }

    @Override
    public void onDownstreamFormatChanged(int sourceId, Format format, int trigger, long mediaTimeMs) {
        if (callback == null)
            return;
        // Only formats from source 0 are kept for getFormat, and nothing is kept while no callback
        // is set.
        if (sourceId == 0) {
            this.format = format;
        }
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
        // Adds to the running dropped-frame count in the PlayerHandler's stats.
        if(callback != null)
            ((PlayerHandler) callback).stats.droppedFrames += count;
    }

    @Override
    public void onLoadCompleted(int sourceId, long bytesLoaded, int type, int trigger,
                                Format format, long startMs, long endMs,
                                long elapsedMs, long loadDurationMs) {
        if(callback != null) {
            PlayerHandler handler = (PlayerHandler) callback;
            String tag = PlayerHandler.TAG;
            // A completed load may have no format; that case logs only the source id.
            if (format == null) {
                TextHelper.logInfoConcat("Loading completed format is null for source ID : ", sourceId, tag);
            } else {
                TextHelper.logInfoAppended(TextHelper.buildStringIntString("Loading Completed sourceId : ", sourceId, " Width : ")
                        .append(format.width).append(" Height : ").append(format.height)
                        .append(" Bit rate : ").append(format.bitrate)
                        .append(" Frame rate : ").append(format.frameRate).append(" No of Aud channel : "),
                        format.audioChannels, tag);
                // buffered ahead, in seconds
                long bufferedSeconds = (handler.hlsPlayer.exoPlayer.getBufferedPosition()
                        - handler.hlsPlayer.getCurrentPosition()) / 1000L;
            }
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        // Back to stage 1 before listeners see the error, so a later notifyStateChanged reports
        // ExoPlayer's own state.
        state = 1;
        for (PlayerListener listener : listeners) {
            listener.onError(e);
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Ignores the arguments and recomputes the state from ExoPlayer and the load stage.
        notifyStateChanged();
    }

    /*Player state listeners*/
    public interface PlayerListener {
        /**
         * playbackState is one of ExoPlayer's STATE_ constants, adjusted as in notifyStateChanged.
         */
        void onStateChanged(boolean playWhenReady, int playbackState);
        void onError(Exception e);
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }


    /*ExoPlayer Debugging listeners*/
    @Override
    public void onAudioTrackInitializationError(AudioTrack.InitializationException e) {
    }

    /**
     * Like the other empty handlers below, required by an implemented listener interface and
     * otherwise ignored.
     */
    @Override
    public void onAudioTrackUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
    }

    @Override
    public void onAudioTrackWriteError(AudioTrack.WriteException e) {
    }

    @Override
    public void onAvailableRangeChanged(int sourceId, TimeRange availableRange) {
    }

    @Override
    public void onCryptoError(MediaCodec.CryptoException e) {
    }

    @Override
    public void onDecoderInitializationError(MediaCodecTrackRenderer.DecoderInitializationException e) {
    }

    @Override
    public void onDecoderInitialized(String decoderName, long elapsedMs,
                                     long initializationDurationMs) {
    }

    @Override
    public void onDrawnToSurface(Surface surface) {
    }

    @Override
    public void onDrmKeysLoaded() {
    }

    @Override
    public void onDrmSessionManagerError(Exception e) {
    }

    @Override
    public void onLoadCanceled(int sourceId, long bytesLoaded) {
    }

    @Override
    public void onLoadError(int sourceId, IOException e) {
    }

    @Override
    public void onLoadStarted(int sourceId, long length, int type, int trigger, Format format,
                              long mediaStartTimeMs, long mediaEndTimeMs) {
    }

    @Override
    public void onPlayWhenReadyCommitted() {
    }

    @Override
    public void onUpstreamDiscarded(int sourceId, long mediaStartTimeMs, long mediaEndTimeMs) {
    }

    /**
     * Marker type; startFetchingManifest and release cast it to ExoPlayerFactory.
     */
    public interface PlayerOwner {
    }

    /**
     * Marker type; the event handlers cast it to PlayerHandler.
     */
    public interface HandlerCallback{
    }
}
