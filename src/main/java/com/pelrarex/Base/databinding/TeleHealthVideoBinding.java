/*
 * Binds the tele_health_video layout, whose views are inflated straight into a caller-supplied
 * parent, and that parent becomes the binding's root. inflate adds the layout's views to the
 * parent and then calls bind on that parent. bind searches for eight required views: a close
 * image, a background view, an ExoPlayer PlayerView, two provider text views, a constraint Group,
 * a frame layout and a progress bar. It returns a binding holding all of them or throws at the
 * first one it cannot find, and since every field is final, a binding never changes after
 * construction.
 */
package com.pelrarex.Base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrarex.Base.R;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnImageView;
import com.pelrarex.Base.presentationlogic.viewlibrary.BjnTextView;
import com.google.android.exoplayer2.ui.PlayerView;

public final class TeleHealthVideoBinding implements ViewBinding {

    @NonNull
    public final View rootView;

    @NonNull
    public final BjnImageView ivClose;

    @NonNull
    public final View thVideoBg;

    @NonNull
    public final PlayerView thVideoView;

    @NonNull
    public final BjnTextView tvProviderVideo;

    @NonNull
    public final BjnTextView tvProviderVideoIn;

    @NonNull
    public final Group videoGroup;

    @NonNull
    public final FrameLayout videoLayout;

    @NonNull
    public final ProgressBar videoLoader;

    public TeleHealthVideoBinding(@NonNull View rootView, @NonNull BjnImageView ivClose,
                                  @NonNull View thVideoBg, @NonNull PlayerView thVideoView,
                                  @NonNull BjnTextView tvProviderVideo,
                                  @NonNull BjnTextView tvProviderVideoIn, @NonNull Group videoGroup,
                                  @NonNull FrameLayout videoLayout, @NonNull ProgressBar videoLoader) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.thVideoBg = thVideoBg;
        this.thVideoView = thVideoView;
        this.tvProviderVideo = tvProviderVideo;
        this.tvProviderVideoIn = tvProviderVideoIn;
        this.videoGroup = videoGroup;
        this.videoLayout = videoLayout;
        this.videoLoader = videoLoader;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TeleHealthVideoBinding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        // The parent is required because the views are added straight into it and it becomes the
        // binding's root. A null parent fails here with the message "parent" before anything is
        // inflated.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so no addView call
        // follows and parent itself is what gets bound.
        inflater.inflate(R.layout.tele_health_video, parent);
        return bind(parent);
    }

    @NonNull
    public static TeleHealthVideoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId:
        {
            // Lookups run in a fixed order and id is reassigned before each one, so when the block
            // is left id still names the view that failed. For example, if ivClose and th_video_bg
            // exist but th_video_view does not, id equals R.id.th_video_view at the throw.
            id = R.id.ivClose;
            BjnImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.th_video_bg;
            View thVideoBg = ViewBindings.findChildViewById(rootView, id);
            if (thVideoBg == null) {
                break missingId;
            }

            id = R.id.th_video_view;
            PlayerView thVideoView = ViewBindings.findChildViewById(rootView, id);
            if (thVideoView == null) {
                break missingId;
            }

            id = R.id.tvProviderVideo;
            BjnTextView tvProviderVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderVideo == null) {
                break missingId;
            }

            id = R.id.tvProviderVideoIn;
            BjnTextView tvProviderVideoIn = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderVideoIn == null) {
                break missingId;
            }

            id = R.id.videoGroup;
            Group videoGroup = ViewBindings.findChildViewById(rootView, id);
            if (videoGroup == null) {
                break missingId;
            }

            id = R.id.videoLayout;
            FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            id = R.id.videoLoader;
            ProgressBar videoLoader = ViewBindings.findChildViewById(rootView, id);
            if (videoLoader == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; returning here skips the throw after
            // the block.
            return new TeleHealthVideoBinding(rootView, ivClose, thVideoBg, thVideoView,
                    tvProviderVideo, tvProviderVideoIn, videoGroup, videoLayout, videoLoader);
        }
        // Only a break reaches this point, so id is always the first required view that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
