/*
 * ViewModel built by SequinViewModel_Factory from a participant manager, the video view and stream
 * managers, and meeting info. It exposes the manager's participant stream together with a variable
 * seeded from it. It also renders a remote stream into a TextureView and picks the waiting-room
 * background color from the meeting's telehealth settings.
 */
package app.meeting.sequin;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.cdl.VideoStreamManager;
import com.pelrarex.Base.meeting.sequin.SequinAudioAndVideoParticipantManager;
import com.pelrarex.Base.services.model.MeetingFeatures;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.videorender.VideoViewManager;

import app.client.core.session.sequin.ParticipantsInfo;

public final class SequinViewModel extends ViewModel {
    public final SequinAudioAndVideoParticipantManager participantManager;
    public final VideoViewManager videoViewManager;
    public final VideoStreamManager videoStreamManager;
    public final MeetingInfo meetingInfo;
    // Participants as published by the participant manager
    public final ObservableValue<ParticipantsInfo> participantsObservable;
    /**
     * Starts from the value participantsObservable holds at construction; nothing in this class
     * writes to it afterwards.
     */
    public final ObservableVariable<ParticipantsInfo> participantsVariable;

    public SequinViewModel(SequinAudioAndVideoParticipantManager participantManager,
            VideoViewManager videoViewManager, VideoStreamManager videoStreamManager, MeetingInfo meetingInfo) {
        this.participantManager = participantManager;
        this.videoViewManager = videoViewManager;
        this.videoStreamManager = videoStreamManager;
        this.meetingInfo = meetingInfo;
        participantsObservable = participantManager.participantsInfo;
        participantsVariable = new ObservableVariable<>(participantsObservable.getValue(), false, 2, null);
    }

    /**
     * Renders remote video stream streamIndex into textureView: at once when its surface exists,
     * otherwise as soon as the surface becomes available.
     */
    public final void startRemoteRendering(int streamIndex, android.view.TextureView textureView) {
        // The stream is always requested as the Content media type, whatever the index.
        app.surface.VideoTextureListener listener = new app.surface.VideoTextureListener(videoViewManager,
                media.MediaStreamType.Content.INSTANCE, streamIndex);
        textureView.setSurfaceTextureListener(listener);
        // A listener set after the surface already exists is not told about it, so the available
        // surface is passed to the listener by hand with the view's current size.
        if (textureView.isAvailable()) {
            listener.onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * Only a televisit meeting with features present and the smart virtual waiting room enabled
     * gets a color. The response's color is used when non-empty, and the literal DEFAULT_TH_COLOR
     * otherwise. Every other case, including a null meetingInfo, falls through to the last return.
     */
    public final String getWaitingRoomBackgroundColor() {
        if (meetingInfo != null
                && meetingInfo.isTeleVisitEnabled()
                && meetingInfo.getFeatures() != null) {
            MeetingFeatures features = meetingInfo.getFeatures();
            if (features.isSmartVirtualWaitingRoomEnabled()) {
                if (meetingInfo.getTeleHealthWaitingRoomResponse() != null
                        && !TextUtils.isEmpty(meetingInfo.getTeleHealthWaitingRoomResponse().getBackgroundColor())) {
                    return meetingInfo.getTeleHealthWaitingRoomResponse().getBackgroundColor();
                } else {
                    return "DEFAULT_TH_COLOR";
                }
            }
        }
        return "";
    }
}
