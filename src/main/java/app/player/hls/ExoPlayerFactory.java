/*
 * Acts as the PlayerEngine's owner, holding the context, user agent, playlist URL and bandwidth
 * listener that the engine reads when it starts a load. Its nested ManifestLoader fetches the HLS
 * playlist once. On success it builds the ExoPlayer pipeline: a data source metered by a bandwidth
 * meter, then a chunk source, a sample source, and video and audio renderers. It stores these on
 * the engine and then calls prepare. On failure it reports the error to the engine's listeners and
 * returns the engine to idle.
 */
package app.player.hls;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.DummyTrackRenderer;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.hls.DefaultHlsTrackSelector;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsPlaylist;
import com.google.android.exoplayer.hls.HlsPlaylistParser;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.hls.PtsTimestampAdjusterProvider;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

import java.io.IOException;

public class ExoPlayerFactory implements PlayerEngine.PlayerOwner{

    public final Context context;
    public final String userAgent;
    public final String manifestUrl;
    /**
     * Replaced by PlayerEngine.startFetchingManifest on each load and cleared by release; null
     * before the first load.
     */
    public ManifestLoader manifestLoader;
    public BandwidthMeter.EventListener eventListener;

    public ExoPlayerFactory(Context context, String userAgent, String manifestUrl,  BandwidthMeter.EventListener eventListener) {
        this.context = context;
        this.userAgent = userAgent;
        this.manifestUrl = manifestUrl;
        this.eventListener = eventListener;
    }

    /**
     * Callback target for one playlist fetch; its callbacks run on the looper of the engine's main
     * handler, which startFetchingManifest passes to singleLoad.
     */
    public static final class ManifestLoader implements ManifestFetcher.ManifestCallback<HlsPlaylist> {
        public BandwidthMeter.EventListener eventListener;
        public final Context context;
        public final String userAgent;
        public final String manifestUrl;
        public final ManifestFetcher<HlsPlaylist> manifestFetcher;
        public  final PlayerEngine player;

        /**
         * Set by the engine when this loader is superseded or the engine is released; both
         * callbacks then return at once, so a late result cannot rebuild renderers or report a
         * stale error.
         */
        public  boolean finished;

        public ManifestLoader(Context context, String userAgent, String manifestUrl,
                              PlayerEngine player, BandwidthMeter.EventListener eventListener) {
            this.context = context;
            this.userAgent = userAgent;
            this.manifestUrl = manifestUrl;
            this.player = player;
            this.eventListener = eventListener;
            HlsPlaylistParser parser = new HlsPlaylistParser();
            // The playlist request carries the user agent but no bandwidth meter, so its bytes do
            // not feed bitrate estimates.
            manifestFetcher = new ManifestFetcher<>(manifestUrl,
                    new DefaultUriDataSource(context, null,
                            new DefaultHttpDataSource(userAgent, null, null)), parser);
        }

        @Override
        public void onSingleManifest(HlsPlaylist manifest) {
            if (finished) {
                return;
            }

            Handler mainHandler = player.mainHandler;
            // The allocator hands out buffers of 65536 bytes (64 KiB).
            DefaultLoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(65536));

            // Bandwidth samples are posted through the main handler to the listener given at
            // construction.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, eventListener);

            PtsTimestampAdjusterProvider timestampAdjusterProvider = new PtsTimestampAdjusterProvider();

            // Segment requests, unlike the playlist request, pass through the bandwidth meter, so
            // their transfers produce the samples that drive estimates.
            DefaultUriDataSource dataSource = new DefaultUriDataSource(context, bandwidthMeter,
                    new DefaultHttpDataSource(userAgent, null, bandwidthMeter));

            DefaultHlsTrackSelector defaultHlsTrackSelector = DefaultHlsTrackSelector.newDefaultInstance(context);
            // The chunk source starts from the playlist already fetched and chooses variants with
            // the default track selector, using estimates from the same meter.
            HlsChunkSource hlsChunkSource = new HlsChunkSource(true, dataSource, manifestUrl,
                    manifest, defaultHlsTrackSelector,
                    bandwidthMeter, timestampAdjusterProvider, 1);
            // Sample-source load events are delivered to the engine on the main handler.
            HlsSampleSource hlsSampleSource = new HlsSampleSource(hlsChunkSource, loadControl,
                    16777216,
                    mainHandler, player, 0);

            MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, hlsSampleSource,
                    MediaCodecSelector.DEFAULT, 1,
                    5L, mainHandler, player, 50);

            // Build the audio renderer.
            MediaCodecAudioTrackRenderer audioRenderer = new MediaCodecAudioTrackRenderer(hlsSampleSource,
                    MediaCodecSelector.DEFAULT, null, true, player.mainHandler, player,
                    AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);


            // Slot 0 holds video and slot 1 holds audio, matching the two renderers the engine's
            // ExoPlayer was created with and the track index 0 used by setVideoDisabled.
            TrackRenderer[] renderers = new TrackRenderer[2];
            renderers[0] =  videoRenderer;
            renderers[1] =  audioRenderer;
            for (int i = 0; i < 2; i++) {
                if (renderers[i] == null) {
                    renderers[i] = new DummyTrackRenderer();
                }
            }
            player.videoRenderer = renderers[0];
            player.audioRenderer = renderers[1];
            // Codec counters come from the video renderer, fall back to the audio renderer, and
            // are null if neither is a MediaCodecTrackRenderer.
            player.codecCounters = player.videoRenderer instanceof MediaCodecTrackRenderer
                    ? ((MediaCodecTrackRenderer) player.videoRenderer).codecCounters
                    : renderers[1] instanceof MediaCodecTrackRenderer
                    ? ((MediaCodecTrackRenderer) renderers[1]).codecCounters
                    : null;
            player.bandwidthMeter = bandwidthMeter;
            // Sends the current surface without blocking; this must come after videoRenderer is
            // assigned, since updateSurface returns early while it is null.
            player.updateSurface(false);

            //prepare urls, decoders info
            player.exoPlayer.prepare(renderers);

            // Renderers are built.
            player.state = 3;
        }

        @Override
        public void onSingleManifestError(IOException e) {
            if (finished) {
                return;
            }

            // Listeners hear of the failure before the state is reset.
            for (PlayerEngine.PlayerListener listener : player.listeners) {
                listener.onError(e);
            }

            // Manifest loading failed.
            player.state = 1;
            // With state 1 the reported playback state comes straight from ExoPlayer instead of
            // the preparing state forced during the load.
            player.notifyStateChanged();
        }
    }
}
