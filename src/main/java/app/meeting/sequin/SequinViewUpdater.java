/*
 * Main-thread consumer of SequinFragmentModel values that decides which of the fragment's views
 * show: the remote texture when video is live, or an avatar, name holder or phone icon when video
 * is muted. The mute flag is read from the participant's current value, not from the emitted
 * model. The phone icon depends on comparing the fragment's deviceType with the endpoint of the
 * current participant's first connection. When the model carries a profile picture URL, Picasso
 * loads it into the profile view, with the group avatar as placeholder and error image.
 */
package app.meeting.sequin;

import android.view.View;
import android.widget.ImageView;

import com.ralnoren.rxextensions.ObservableValueWithOptional;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.layouts.AspectRatioTextureView;
import com.pelrarex.Base.meeting.ui.layouts.sequin.CircularNameHolder;
import com.pelrarex.Base.meeting.ui.layouts.sequin.SequinCircleImageView;
import com.pelrarex.Base.meeting.ui.sequin.SequinFragment;
import com.squareup.picasso.RequestCreator;

import meetme.roster.RosterItemModel;
import app.client.core.session.sequin.ParticipantStreamInfo;
import app.meeting.ImageLoader;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.text.StringsKt;

public final class SequinViewUpdater<T> implements Consumer {
    public final SequinFragment fragment;
    public final ParticipantStreamInfo participant;

    @Override
    public void accept(Object o) {
        SequinFragment.SequinFragmentModel sequinModel = (SequinFragment.SequinFragmentModel) o;
        // the avatar is shown only when a profile picture url is present
        boolean isAvatarPresent;
        // Presence depends only on the URL being non-null; its contents are not checked here.
        if (sequinModel.getProfilePic() != null) {
            isAvatarPresent = true;
        } else {
            isAvatarPresent = false;
        }
        SequinFragment fragment = this.fragment;
        // The mute flag is read at delivery time, so it may be newer than the value combined into
        // this emission.
        if ((Boolean) participant.isVideoMuted().getValue()) {
            fragment.updateAvatarVisibility(isAvatarPresent);
            View remoteTexture = (AspectRatioTextureView) fragment.findCachedViewById(R.id.remoteTexture);
            remoteTexture.setVisibility(View.INVISIBLE);
            String deviceType = fragment.deviceType;
            ParticipantStreamInfo current = fragment.participant;
            ObservableValueWithOptional<RosterItemModel> connectionStatus;
            RosterItemModel status;
            String deviceName;
            // Every link in the chain may be missing, and any gap leaves deviceName null. The
            // ignore-case comparison below then matches only if deviceType is null too.
            if (current != null && (connectionStatus = current.connectionStatus()) != null
                    && (status = connectionStatus.getValue()) != null
                    && status.connectionDetails.getValue() != null && !status.connectionDetails.getValue().isEmpty()) {
                // The device is the endpoint kind of the participant's first connection.
                deviceName = status.connectionDetails.getValue().get(0).getEndpoint();
            } else {
                deviceName = null;
            }
            // On a match the name holder is hidden and the phone icon is shown. The avatar
            // visibility set before the device check is left as it is.
            if (StringsKt.equals(deviceType, deviceName, true)) {
                View vAudioOnly = (CircularNameHolder) fragment.findCachedViewById(R.id.vAudioOnly);
                vAudioOnly.setVisibility(View.INVISIBLE);
                ImageView phoneImage = (ImageView) fragment.findCachedViewById(R.id.phoneImage);
                phoneImage.setVisibility(View.VISIBLE);
                ((ImageView) fragment.findCachedViewById(R.id.phoneImage))
                        .setImageDrawable(fragment.getResources().getDrawable(R.drawable.ic_phone_30));
            } else {
                // Otherwise the phone icon is removed and avatar visibility is applied again after
                // it.
                View phoneImage = (ImageView) fragment.findCachedViewById(R.id.phoneImage);
                phoneImage.setVisibility(View.GONE);
                fragment.updateAvatarVisibility(isAvatarPresent);
            }
        } else {
            // Live video: only the remote texture stays visible, while the name holder, profile
            // picture and phone icon are all GONE.
            View vAudioOnly = (CircularNameHolder) fragment.findCachedViewById(R.id.vAudioOnly);
            vAudioOnly.setVisibility(View.GONE);
            View profilePic = (SequinCircleImageView) fragment.findCachedViewById(R.id.profilePic);
            profilePic.setVisibility(View.GONE);
            View remoteTexture = (AspectRatioTextureView) fragment.findCachedViewById(R.id.remoteTexture);
            remoteTexture.setVisibility(View.VISIBLE);
            View phoneImage = (ImageView) fragment.findCachedViewById(R.id.phoneImage);
            phoneImage.setVisibility(View.GONE);
        }
        // The picture is loaded whenever a URL exists, even when the live-video branch has just
        // hidden the profile view.
        if (isAvatarPresent) {
            SequinFragment avatarFragment = this.fragment;
            String picUrl = sequinModel.getProfilePic();
            ImageLoader picassoCache = avatarFragment.picassoCache;
            RequestCreator request = picassoCache.picasso.load(picUrl);
            // The same group drawable is shown while loading and when loading fails.
            request.placeholder(R.drawable.ic_avatar_group);
            request.error(R.drawable.ic_avatar_group);
            // Passing null gives the load no completion callback.
            request.into((SequinCircleImageView) avatarFragment.findCachedViewById(R.id.profilePic), null);
        }
    }

    public SequinViewUpdater(SequinFragment fragment, ParticipantStreamInfo participant) {
        this.fragment = fragment;
        this.participant = participant;
    }
}
