/*
 * Drives four InMeetingConnectingView overlays in lockstep, together with a connecting sound. The
 * constructor looks up all four under the root view and then sets their avatar. showConnecting
 * turns on progress and shows the views, updateConnecting sets lock info, and hideConnecting stops
 * the sound and collapses the views. Every method dereferences all four views, so all four ids
 * must exist in the root layout.
 */
package app.meeting.overlay;

import android.content.Context;
import android.view.View;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.InMeetingConnectingView;

import app.util.ResourceSoundPlayer;
import app.meeting.ImageLoader;

public class ConnectingViewsHolder {
    public final String tag;
    public Context context;
    public InMeetingConnectingView hbmConnectingView;
    public InMeetingConnectingView lbmConnectingView;
    public InMeetingConnectingView commuteConnectingView;
    public InMeetingConnectingView comConnectingView;
    public ResourceSoundPlayer connectingAnimation;

    public ConnectingViewsHolder(Context context, View rootView, ImageLoader imageLoader) {
        this.tag = ConnectingViewsHolder.class.getSimpleName();
        this.context = context;
        // Created once per holder from the raw connecting resource; hideConnecting releases it.
        this.connectingAnimation = new ResourceSoundPlayer(this.context, 0, R.raw.connecting);
        this.hbmConnectingView = rootView.findViewById(
                R.id.hbm_connecting_view);
        this.lbmConnectingView = rootView.findViewById(
                R.id.lbm_connecting_view);
        this.commuteConnectingView = rootView.findViewById(
                R.id.commute_connecting_view);
        this.comConnectingView = rootView.findViewById(
                R.id.com_connecting_view);
        // Must run after the four lookups because it writes to each view. Before any avatar is
        // known it passes a null URL.
        this.updateProfilePic(null, imageLoader);
    }

    /**
     * The flag only decides whether the sound plays; the views are shown either way.
     */
    public final void showConnecting(String message, boolean connectingMessage) {
        if (connectingMessage) {
            this.connectingAnimation.play();
        }

        // Progress is switched on for all four views before their messages and visibility are set.
        this.hbmConnectingView.showProgress();
        this.lbmConnectingView.showProgress();
        this.commuteConnectingView.showProgress();
        this.comConnectingView.showProgress();
        this.hbmConnectingView.setProgressMessage(message);
        this.hbmConnectingView.setVisibility(View.VISIBLE);
        this.lbmConnectingView.setProgressMessage(message);
        this.lbmConnectingView.setVisibility(View.VISIBLE);
        this.comConnectingView.setProgressMessage(message);
        this.comConnectingView.setVisibility(View.VISIBLE);
        this.commuteConnectingView.setProgressMessage(message);
        this.commuteConnectingView.setVisibility(View.VISIBLE);
    }

    public void updateConnecting(boolean isAudio, String message) {
        // Only the hbm view receives true as the second argument; the other three receive false.
        this.hbmConnectingView.setLockInfo(isAudio, true, message);
        this.lbmConnectingView.setLockInfo(isAudio, false, message);
        this.comConnectingView.setLockInfo(isAudio, false, message);
        this.commuteConnectingView.setLockInfo(isAudio, false, message);
    }

    public void updateProfilePic(String avatarUrl, ImageLoader imageLoader) {
        this.hbmConnectingView.setProfilePic(avatarUrl, imageLoader);
        this.lbmConnectingView.setProfilePic(avatarUrl, imageLoader);
        this.comConnectingView.setProfilePic(avatarUrl, imageLoader);
        this.commuteConnectingView.setProfilePic(avatarUrl, imageLoader);
    }

    /**
     * Uses the connect_meeting string resource as the progress message shown on every view.
     */
    public void showConnectingMessage(boolean connectingMessage) {
        this.showConnecting(this.context.getResources().getString(R.string.connect_meeting),
                connectingMessage);
    }

    public void hideConnecting() {
        // The sound is released first, then titles are cleared to empty. GONE removes the views
        // from layout, not just from sight.
        this.connectingAnimation.release();
        this.hbmConnectingView.setTitle("");
        this.lbmConnectingView.setTitle("");
        this.comConnectingView.setTitle("");
        this.commuteConnectingView.setTitle("");
        this.hbmConnectingView.setVisibility(View.GONE);
        this.lbmConnectingView.setVisibility(View.GONE);
        this.commuteConnectingView.setVisibility(View.GONE);
        this.comConnectingView.setVisibility(View.GONE);
    }
}
