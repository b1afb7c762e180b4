/*
 * Wraps one HLS PlayerEngine for a single stream type, drawing onto a TextureView found in the
 * container view and handling playback state, errors, bandwidth samples and surface lifecycle
 * callbacks. Public start, stop and schedule methods post runnables on a Handler, and those
 * runnables create or release the engine through startPlayerInternal and releasePlayer. Engine
 * callbacks update playbackState, the PlayerStats counters and the loader and overlay views, and
 * are forwarded to the registered PlayerTypeListeners. Retry, pause and stop flags such as
 * stopRequested, retryScheduled and retryCount are shared between the runnables and the callbacks,
 * so their order of updates matters.
 */
package com.pelrarex.Base.primetime.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.attendee.AttendeeActivity.EventPlayerCallbackImpl;
import com.pelrarex.Base.primetime.attendee.PlayerUrl;
import com.pelrarex.Base.primetime.indigo.BandWidthStack;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.upstream.BandwidthMeter;

import app.player.hls.CookieConfig;
import app.player.hls.ExoPlayerFactory;
import app.player.hls.PlaybackCallback;
import app.player.hls.PlayerEngine;
import app.player.hls.PlayerTypeListener;
import app.player.hls.PlayTask;
import app.player.hls.ResumeTask;
import app.player.hls.SeekTask;
import app.player.hls.SetPlayWhenReadyTask;
import app.player.listener.PlayerStats;
import app.util.text.TextHelper;

import java.net.CookieHandler;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerHandler implements TextureView.SurfaceTextureListener, PlayerEngine.PlayerListener, PlayerEngine.HandlerCallback, BandwidthMeter.EventListener, PlaybackCallback {
    public static final String TAG = PlayerHandler.class.getSimpleName();
    public Context context;

    public PlayerUrl playerUrl;
    public PlayerEngine hlsPlayer;
    /**
     * Set true by resumeDelayed and false by pausePlayerInternal; when true, reaching STATE_IDLE
     * pauses the player.
     */
    public boolean playWhenReady;
    public View containerView;
    public Surface surface;
    public PlayerType playerType;
    public boolean restartOnError;
    /**
     * Set by stopStreaming and cleared by startPlayerInternal; while true, retryRunnable does
     * nothing.
     */
    public boolean stopRequested;
    /**
     * Incremented by each retryRunnable run and reset to 0 on STATE_READY; the on-prem path falls
     * back once it reaches 10.
     */
    public int retryCount;
    public boolean inBackground;
    /**
     * Time of the last entry into STATE_BUFFERING, read by recordRebuffer to measure how long
     * buffering lasted.
     */
    public long stateStartMillis;
    public boolean retryScheduled;
    public View overlayView;
    public TextView overlayText;
    public View loaderView;
    public PlayerBandwidthState bandwidthState = PlayerBandwidthState.LBM_DISABLED;

    /**
     * Starts at STATE_ENDED so isPlayerActive is false before the first start.
     */
    public int playbackState = ExoPlayer.STATE_ENDED;

    /**
     * State from the previous onStateChanged call; recordRebuffer reads it before it is
     * overwritten at the end of that method.
     */
    public int lastPlaybackState = ExoPlayer.STATE_IDLE;
    public CopyOnWriteArrayList<PlayerTypeListener> listeners = new CopyOnWriteArrayList<PlayerTypeListener>();
    public PlayerCallback callback;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so every posted task
     * below runs on that thread.
     */
    public Handler handler = new Handler();
    public PlayerStats stats;
    /**
     * Holds recent bitrate estimates; its average feeds the averaged bandwidth statistic.
     */
    public BandWidthStack<Double> bandwidthHistory = new BandWidthStack<>(3);
    public PlayerHandler(Context context, View containerView, PlayerType playerType, PlayerCallback callback, PlayerStats stats) {
        this.context = context;
        this.callback = callback;
        this.stats = stats;
        this.playerType = playerType;
        this.containerView = containerView;

        TextureView clVideo = containerView.findViewById(R.id.clVideo);
        this.overlayView = containerView.findViewById(R.id.video_overlay);
        this.overlayText = containerView.findViewById(R.id.video_overlay_text);
        this.loaderView = containerView.findViewById(R.id.loader);
        // Surface callbacks arrive here, and the surface they create is handed to the engine when
        // it starts.
        clVideo.setSurfaceTextureListener(this);

        // Installs the shared cookie manager as the process-wide default only if it is not already
        // set, so stream requests share its cookies.
        if (CookieHandler.getDefault() != CookieConfig.cookieManager) {
            CookieHandler.setDefault(CookieConfig.cookieManager);
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        Log.i(TAG, " Player state change state : " + playbackState + " PlayWhenReady? : " + playWhenReady);
        // Stored before the switch so that isPlayerActive and stats see the new state inside the
        // listeners.
        setPlaybackState(playbackState);
        switch (playbackState) {
            case ExoPlayer.STATE_ENDED:
                recordRebuffer();
            {
                // Completion is reported for PEOPLE and CONTENT streams only, never for VIDEO.
                if (playerType != PlayerType.VIDEO) {
                    for (PlayerTypeListener listener : listeners) {
                            listener.onPlayerCompleted(playerType);
                        }
                    }
            }

            break;
            case ExoPlayer.STATE_BUFFERING:
                // Marks when buffering began, so that the next state change can decide whether it
                // counts as a rebuffer.
                stateStartMillis = System.currentTimeMillis();
                loaderView.setVisibility(View.VISIBLE);
                for (PlayerTypeListener listener : listeners) {
                    listener.onPlayerBuffering(playerType);
                }
                break;
            case ExoPlayer.STATE_PREPARING:
                recordRebuffer();
                for (PlayerTypeListener listener : listeners) {
                    listener.onPlayerStopped(playerType);
                }
                break;
            case ExoPlayer.STATE_READY:
                recordRebuffer();
                // A successful start clears the retry budget, so later errors get the full on-prem
                // retry cycles again.
                retryCount = 0;

                for (PlayerTypeListener listener : listeners) {
                    listener.onPlayerPlayWhenReady(playerType, restartOnError);
                }

                // Cleared after notifying, so only the first READY after a restart reports
                // restartOnError as true.
                this.restartOnError = false;

                loaderView.setVisibility(View.GONE);
                containerView.setVisibility(View.VISIBLE);

                break;

            case ExoPlayer.STATE_IDLE:
                recordRebuffer();
                // Each entry into STATE_IDLE counts as one stall.
                stats.livestallCount++;

                for (PlayerTypeListener listener : listeners) {
                    listener.onPlayerReady(playerType);
                }
                if (this.playWhenReady == true) {
                    pausePlayerInternal();
                }

                break;
        }
        // Updated last so recordRebuffer on the next call sees this call's state.
        this.lastPlaybackState = playbackState;
    }

    @Override
    public void onError(Exception exception) {
        Log.e(TAG, "Player Error : " + playerType);
        exception.printStackTrace();
        // On-prem streams retry immediately with a bounded count, then fall back; other streams
        // retry every 3 seconds with no limit here.
        if (playerUrl.isOnPrem()) {
            Log.e(TAG, "Play back state on Error : " + playbackState);
            if (isPlayerActive()) {
                if (playbackState != ExoPlayer.STATE_PREPARING) {
                    Log.e(TAG, "onPrem failed after start streaming.");
                    // An error after streaming started leaves few attempts: the retry raises the
                    // count to 9, and an error while preparing raises it to 10; the error after
                    // that reaches the fallback branch.
                    retryCount = 8;
                    Log.e(TAG, "OnPrem remaining retry cycles : " + (10 - (retryCount + 1)));
                    handler.postDelayed(retryRunnable, 0);
                } else {
                    if (retryCount >= 10) {
                        Log.e(TAG, "onPrem failed so falling back.");
                        // Fallback releases the engine without completion callbacks and tells
                        // listeners through onPlayerSeeked, then resets the count for the next
                        // start.
                        stopPlayerInternal(false);
                        for (PlayerTypeListener listener : listeners) {
                            listener.onPlayerSeeked(playerType);
                        }
                        retryCount = 0;
                    } else {
                        Log.e(TAG, "OnPrem remaining retry cycles : " + (10 - (retryCount + 1)));
                        handler.postDelayed(retryRunnable, 0);
                    }
                }
            } else {
                if (retryCount >= 10) {
                    Log.e(TAG, "onPrem failed so falling back.");
                    stopPlayerInternal(false);
                    for (PlayerTypeListener listener : listeners) {
                        listener.onPlayerSeeked(playerType);
                    }
                    retryCount = 0;
                } else {
                    Log.e(TAG, "OnPrem remaining retry cycles : " + (10 - (retryCount + 1)));
                    handler.postDelayed(retryRunnable, 0);
                }
            }
        } else {
            Log.i(TAG, "Scheduling a retry with a Count of : " + (retryCount + 1));
            handler.postDelayed(retryRunnable, 3000);
        }
    }

    @Override
    public void onReady() {
        // The handler callback mutes the engine on onReady and unmutes it on onRelease; both calls
        // are skipped while no engine exists.
        Log.i(TAG, "mute Audio");
        if (hlsPlayer != null) {
            hlsPlayer.setMuted(true);
        }
    }

    @Override
    public void onRelease() {
        Log.i(TAG, "Unmute Audio");
        if (hlsPlayer != null) {
            hlsPlayer.setMuted(false);
        }
    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrateEstimate) {
        Log.i(TAG, "Bandwidth elapsedMs : " + elapsedMs + " bytes : " + bytes + " bitrateEstimate : " + bitrateEstimate + "PlayerType :"+playerType);
        // History and statistics are updated for every player type; only the low-bandwidth switch
        // below is limited to PEOPLE.
        bandwidthHistory.push((double)bitrateEstimate);
        // Divides by 1024000, so an estimate of 2048000 gives 2 and anything below 1024000 gives
        // 0.
        long est = bitrateEstimate / 1024000;
        stats.updaterateBandwidth(est);
        long avg = (long)bandwidthHistory.averageBandwidth() / 1024000;
        stats.updaterateBandwidthAvg(avg);

        if(playerType != PlayerType.PEOPLE) {
            return;
        }

        // The mode before this sample, compared after the update to detect a switch.
        boolean isLBM = isLowBandwidthMode();
        // Between the two thresholds the current mode is kept
        if (bitrateEstimate < (150*1024)) {
            // Below 153600 (150*1024) enables low-bandwidth mode and above 168960 disables it;
            // exactly 153600 falls to the else branch and disables it.
            bandwidthState = PlayerBandwidthState.LBM_ENABLED;
        } else if (bitrateEstimate > (150*1024) && bitrateEstimate < (165*1024)) {
            if (isLBM) {
                bandwidthState = PlayerBandwidthState.LBM_ENABLED;
            } else {
                bandwidthState = PlayerBandwidthState.LBM_DISABLED;
            }
        } else {
            bandwidthState = PlayerBandwidthState.LBM_DISABLED;
        }

        if (isLBM != isLowBandwidthMode()) {
            TextHelper.logInfoBoolean("Switching b/w LBM : ", isLowBandwidthMode(), TAG);
            // The callback is cast to EventPlayerCallbackImpl, so any other PlayerCallback
            // implementation passed in would throw ClassCastException here on a mode switch.
            if (callback != null) {
                ((EventPlayerCallbackImpl)callback).onBandwidthDecreased();
            }
            // In the background video stays disabled, as set by setInBackground, so the mode only
            // changes video while in the foreground.
            if (!inBackground && hlsPlayer != null) {
                hlsPlayer.setVideoDisabled(isLowBandwidthMode());
            }
        } else {
            Log.i(TAG, "No switching required.");
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i(TAG, "onSurfaceTextureAvailable width : " + width + " height : " + height);
        // Kept even when no engine exists yet, so startPlayerInternal can attach it later.
        this.surface = new Surface(surface);
        if (hlsPlayer != null) {
            hlsPlayer.setSurface(this.surface, false);
            // Restarts the statistics timing each time a surface is attached to a running engine.
            stats.startAndRenewState();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The field is cleared before release so that a later startPlayerInternal cannot pass an
        // already released Surface to a new engine.
        Surface oldSurface = this.surface;
        this.surface = null;
        if (hlsPlayer != null) {
            hlsPlayer.setSurface(null, true);
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
        // Returning true means the TextureView releases the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        Log.i(TAG, "Video size changed" + " width : " + width + " Height : " + height + " unappliedRotationDegrees : " + unappliedRotationDegrees +
                " pixelWidthHeightRatio : " + pixelWidthHeightRatio);
        stats.startAndRenewState();
    }

    public enum PlayerType {
        PEOPLE,
        CONTENT,
        VIDEO
    }

    public final void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        // Mirrors every state change into stats.unsetMarker.
        stats.unsetMarker = playbackState;
    }

    public boolean isPlayerActive() {
        // BUFFERING, PREPARING and READY count as active; ENDED and IDLE do not.
        return (playbackState != ExoPlayer.STATE_ENDED && playbackState != ExoPlayer.STATE_IDLE);
    }

    public enum PlayerBandwidthState {
        LBM_ENABLED,
        LBM_DISABLED
    }

    public interface PlayerCallback {
    }

    /**
     * Only these three shared runnables are removed; the per-call runnables posted by the schedule
     * methods and stopStreaming stay queued.
     */
    public void removeCallbacksAndRelease() {
        handler.removeCallbacks(pauseRunnable);
        handler.removeCallbacks(retryRunnable);
        handler.removeCallbacks(startRunnable);
        releasePlayer();
    }

    public boolean isLowBandwidthMode() {
        return bandwidthState == PlayerBandwidthState.LBM_ENABLED;
    }

    public Runnable pauseRunnable = () -> pausePlayerInternal();

    /**
     * Sets ENDED before stopping; releasePlayer sets ENDED again, so the state is ENDED even when
     * no engine exists.
     */
    public final void pausePlayerInternal() {
        this.playWhenReady = false;
        Log.i(TAG, "Pausing Player Internal");
        setPlaybackState(ExoPlayer.STATE_ENDED);
        stopPlayerInternal(false);

        for (PlayerTypeListener listener: listeners) {
            listener.onPlayerSwitched(playerType);
        }
    }

    public void resumeDelayed(long millis) {
        this.playWhenReady = true;
        // When already ENDED, the pause path runs at once; otherwise pauseRunnable is posted after
        // millis, and startStreaming cancels it.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            pausePlayerInternal();
        } else {
            handler.postDelayed(pauseRunnable, millis);
        }
    }

    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // After stopStreaming sets stopRequested, a queued retry becomes a no-op.
            if (!stopRequested) {
                retryScheduled = false;
                retryCount++;
                // Releases the failed engine and builds a new one, with restartOnError true so
                // listeners learn the next READY follows a retry.
                stopPlayerInternal(false);
                startPlayerInternal(true);
                // Set after the restart; stopStreaming checks it to remove a pending retry.
                retryScheduled = true;
            }
        }
    };

    /**
     * Posted by startStreaming and removed by stopStreaming (when not reconnecting) and by
     * removeCallbacksAndRelease.
     */
    public Runnable startRunnable = new ResumeTask(this);

    public void scheduleStartStreaming(boolean reconnecting) {
        // Reconnecting delays the task by 20000 ms; otherwise it is posted with no delay.
        long delay = reconnecting ? 20000 : 0;
        Runnable srunn = new SetPlayWhenReadyTask(this, reconnecting);
        handler.postDelayed(srunn, delay);
    }

    public void releasePlayer() {
        Log.i(TAG, "HLS player is released.");
        if (hlsPlayer != null) {
            // Listener and handler callback are detached before release, so the released engine
            // cannot call back into this handler.
            hlsPlayer.removeListener(PlayerHandler.this);
            hlsPlayer.setHandlerCallback(null);

            hlsPlayer.release();
            hlsPlayer = null;
            // Stats are reset only when an engine existed, but the state is set to ENDED either
            // way.
            stats.resetStats();
        }
        setPlaybackState(ExoPlayer.STATE_ENDED);
    }

    public void scheduleDelayedPlay(boolean reconnecting, long tone) {
        long delay = reconnecting ? 20000 : 0;
        Runnable prunn = new PlayTask(this, tone);
        handler.postDelayed(prunn, delay);
    }

    public void scheduleDelayedSeek(long seekTo, boolean reconnecting) {
        long delay = reconnecting ? 20000 : 0;
        Runnable srunn = new SeekTask(this, seekTo);
        handler.postDelayed(srunn, delay);
    }

    public void setInBackground(boolean inBackground) {
        // Repeated calls with the same value do nothing, so video is toggled only on an actual
        // transition.
        if (this.inBackground == inBackground) {
            return;
        }

        this.inBackground = inBackground;
        TextHelper.logInfoBoolean("Setting background flag : ", inBackground, TAG);
        // Skipped in low-bandwidth mode, so returning to the foreground does not re-enable video
        // that the bandwidth logic disabled.
        if (hlsPlayer != null && isPlayerActive() && !isLowBandwidthMode()) {
            hlsPlayer.setVideoDisabled(inBackground);
        } else {
            Log.i(TAG, "Player is null @ activity resume or pause.");
        }
    }

    public void setOverlayVisible(boolean visible) {
        // Text and backdrop always change visibility together.
        overlayText.setVisibility(visible ? View.VISIBLE : View.GONE);
        overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showOverlayText(boolean visible, String text) {
        setOverlayVisible(visible);
        overlayText.setText(text);
    }

    public void setLoaderVisible(boolean visible) {
        loaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Releases any previous engine first, so at most one engine exists; then it builds, wires
     * listeners, fetches the manifest, attaches the surface and requests playback, in that order.
     */
    public final void startPlayerInternal(boolean restartOnError) {

        stopRequested = false;
        this.restartOnError = restartOnError;
        setOverlayVisible(false);
        releasePlayer();

        hlsPlayer = new PlayerEngine(new ExoPlayerFactory(context, CookieConfig.getUserAgent(context), playerUrl.getUrl(),this));
        hlsPlayer.addListener(this);
        hlsPlayer.setHandlerCallback(this);

        hlsPlayer.startFetchingManifest();

        if (inBackground) {
            // In the background the surface is stored on the engine without calling setSurface,
            // and video is disabled, so audio plays without rendering.
            hlsPlayer.surface = this.surface;
            hlsPlayer.setVideoDisabled(true);
        } else {
            hlsPlayer.setSurface(this.surface, false);
        }

        hlsPlayer.setPlayWhenReady(true);
    }


    public void startStreaming(PlayerUrl playerUrl, boolean restartOnError, boolean reconnecting) {
        // A null URL object or URL string only logs a warning; nothing is scheduled.
        if (playerUrl != null && playerUrl.getUrl() != null) {
            Log.i(TAG, "Streaming url is : " + playerUrl);

            long delay = reconnecting ? 20000 : 0;
            Log.i(TAG, "Streaming requested with delay : " + delay);
            this.restartOnError = restartOnError;
            this.playerUrl = playerUrl;
            // Stats are started before the host is resolved, so the host update applies to this
            // session.
            stats.startPlayer(playerType, playerUrl.isOnPrem());
            if (playerUrl.isOnPrem()) {
                stats.updateMeetingHost(playerUrl.getHost());
            } else {
                try {
                    // A malformed URL is printed and the host is left unchanged, but streaming is
                    // still scheduled.
                    URL url = new URL(playerUrl.getUrl());
                    stats.updateMeetingHost(url.getHost());
                } catch(MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            // Cancels a pending pause from resumeDelayed, so it cannot stop the stream about to
            // start.
            handler.removeCallbacks(pauseRunnable);
            handler.postDelayed(startRunnable, delay);
        } else {
            Log.w(TAG, "Invalid url.");
        }
    }

    public final void stopPlayerInternal(boolean callListener) {
        Log.i(TAG, "Stopping Player Internal");
        releasePlayer();
        // Listeners hear onPlayerCompleted only when the caller asks for it; the retry and pause
        // paths pass false.
        if (callListener) {
            for (PlayerTypeListener listener: listeners) {
                listener.onPlayerCompleted(playerType);
            }
        }
    }

    public void stopStreaming(final boolean callListener, boolean reconnecting) {

        // When reconnecting, a pending start is left queued, so a delayed restart can follow the
        // delayed stop.
        if(!reconnecting){
            handler.removeCallbacks(startRunnable);
        }
        long delay = reconnecting ? 20000 : 0;
        Log.i(TAG,"Stop streaming requested with delay : "+ delay);
        // Set at once even though shutdown may wait 20000 ms, so retries in that window do
        // nothing.
        stopRequested = true;
        if (retryScheduled) {
            handler.removeCallbacks(retryRunnable);
            retryScheduled = false;
        }

        // A new runnable is created on each call, so removeCallbacks cannot cancel a queued
        // shutdown.
        Runnable shutdown = new Runnable() {
            @Override
            public void run() {
                stopPlayerInternal(callListener);
            }
        };
        handler.postDelayed(shutdown, delay);
    }

    public final void recordRebuffer(){
        // Counts only when leaving BUFFERING and the buffering lasted at least 1000 ms; for
        // example, buffering at t and READY at t+1500 counts, while READY at t+800 does not.
        if (lastPlaybackState == ExoPlayer.STATE_BUFFERING) {
            long now = System.currentTimeMillis();
            long delta = now - stateStartMillis;
            if (delta >= 1000) {
                stats.bufferingCount++;
            }
        }
    }

}
