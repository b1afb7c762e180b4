/*
 * Reacts when a MediaPlayer is prepared for the fragment's video view. It links the fragment's
 * media controller to the view, starts playback, shows the controller, anchors it to the
 * controller anchor layout and gives the view focus. It then registers three listeners on the same
 * player: info events drive the pbVideo progress bar, completion hands control to the fragment's
 * stopVideo, and video size changes reattach the controller with padding chosen by orientation.
 * Every controller step is skipped when the fragment has no controller.
 */
package app.media.list;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import app.alerts.DateFormats;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.TeleHealthFragment;
import com.pelrarex.Base.meeting.ui.teleHealthMeeting.VideoViewController;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final TeleHealthFragment fragment;

    public VideoPreparedListener(TeleHealthFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(final MediaPlayer mp) {
        MediaController mediaController = this.fragment.mediaController;
        if (mediaController != null) {
            VideoView video_view = (VideoView) this.fragment.findCachedView(R.id.videoView);
            // VideoView acts as the player control here, so the controller's buttons act on this
            // view rather than on mp directly.
            mediaController.setMediaPlayer(video_view);
        }
        VideoView video_view2 = (VideoView) this.fragment.findCachedView(R.id.videoView);
        video_view2.start();
        MediaController mediaController2 = this.fragment.mediaController;
        if (mediaController2 != null) {
            // A timeout of 0 keeps the controller shown until it is hidden explicitly.
            mediaController2.show(0);
        }
        VideoViewController videoViewController = this.fragment.mediaController;
        if (videoViewController != null) {
            TeleHealthFragment teleHealthFragment = this.fragment;
            FrameLayout controller_anchor = (FrameLayout) teleHealthFragment.findCachedView(R.id.controllerAnchor);
            videoViewController.setAnchorView(controller_anchor);
        }
        VideoView video_view3 = (VideoView) this.fragment.findCachedView(R.id.videoView);
        video_view3.requestFocus();
        // These listeners are set on the player passed to onPrepared, so they act for that player
        // only.
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

            @Override // android.media.MediaPlayer.OnInfoListener
            public final boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Three events are handled and return true. BUFFERING_START shows the progress
                // bar, while VIDEO_RENDERING_START and BUFFERING_END both fall through to the
                // hiding code below. Any other event returns false, which tells the player it was
                // not handled.
                if (what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        Log.i("TeleHealthFragment", "MEDIA_INFO_BUFFERING_START");
                        ProgressBar pbVideo = (ProgressBar) VideoPreparedListener.this.fragment.findCachedView(R.id.pbVideo);
                        // Visibility is written only when it differs, so
                        // repeated events do not change it again.
                        if (pbVideo.getVisibility() != android.view.View.VISIBLE) {
                            ProgressBar visible = (ProgressBar) VideoPreparedListener.this.fragment.findCachedView(R.id.pbVideo);
                            visible.setVisibility(android.view.View.VISIBLE);
                        }
                        return true;
                    } else if (what != MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        return false;
                    }
                }
                // Reached for rendering start or buffering end. The bar is set to GONE, so it also
                // gives up its layout space, and it is changed only when it is not already gone.
                Log.i("TeleHealthFragment", "MEDIA_PLAYING");
                ProgressBar pbVideo2 = (ProgressBar) VideoPreparedListener.this.fragment.findCachedView(R.id.pbVideo);
                if (pbVideo2.getVisibility() != android.view.View.GONE) {
                    ProgressBar gone = (ProgressBar) VideoPreparedListener.this.fragment.findCachedView(R.id.pbVideo);
                    gone.setVisibility(android.view.View.GONE);
                }
                return true;
            }
        });
        // When playback reaches the end, the fragment's stopVideo takes over.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override // android.media.MediaPlayer.OnCompletionListener
            public final void onCompletion(MediaPlayer mp) {
                Log.i("TeleHealthFragment", "MEDIA_ON_COMPLETE");
                VideoPreparedListener.this.fragment.stopVideo();
            }
        });
        mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

            @Override // android.media.MediaPlayer.OnVideoSizeChangedListener
            public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                VideoView video_view = (VideoView) VideoPreparedListener.this.fragment.findCachedView(R.id.videoView);
                video_view.setMediaController(VideoPreparedListener.this.fragment.mediaController);
                // Landscape gets no padding. Any other orientation gets 80 pixels at the bottom,
                // since setPadding takes pixels. Each size change redoes this and anchors the
                // controller again.
                if (DateFormats.isLandscape(VideoPreparedListener.this.fragment.getActivity())) {
                    MediaController mediaController = VideoPreparedListener.this.fragment.mediaController;
                    if (mediaController != null) {
                        mediaController.setPadding(0, 0, 0, 0);
                    }
                } else {
                    MediaController mediaController2 = VideoPreparedListener.this.fragment.mediaController;
                    if (mediaController2 != null) {
                        mediaController2.setPadding(0, 0, 0, 80);
                    }
                }
                VideoViewController videoViewController = VideoPreparedListener.this.fragment.mediaController;
                if (videoViewController != null) {
                    TeleHealthFragment teleHealthFragment = VideoPreparedListener.this.fragment;
                    FrameLayout controller_anchor = (FrameLayout) teleHealthFragment.findCachedView(R.id.controllerAnchor);
                    videoViewController.setAnchorView(controller_anchor);
                }
            }
        });
    }
}
