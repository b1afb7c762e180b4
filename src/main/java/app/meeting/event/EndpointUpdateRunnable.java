/*
 * Applies one roster endpoint update on behalf of a MeetMeSocketClient. When the host has an
 * attached activity and a phone-audio state is set, it compares the endpoint's connection list
 * with the count the activity stored last time. If the count changed, it either completes
 * phone-audio pairing or undoes it. A self update then only notifies the participant listener. Any
 * other update maps the endpoint's audio and video mute strings to media states, sends changed
 * states to the host's call manager and camera handler, and posts raise-hand handling. Host fields
 * keep the last applied flags and states between runs, so a repeated update is skipped.
 */
package app.meeting.event;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.MeetMeActivity;
import com.pelrarex.Base.push.model.PushRoster;
import com.pelrarex.Base.push.socket.Listener;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.pelrarex.Base.view.ToastInfoView;
import com.microsoft.intune.mam.client.app.MAMNotificationManagement;

import app.analytics.Analytics;
import app.camera.control.CameraHandler;
import app.camera.control.MeetingCallManager;
import app.camera.control.MeetingSession;
import app.meeting.listeners.CallStateListeners.CallStateListener;
import app.meeting.listeners.MeetingListeners.CameraListener;
import app.meeting.telephony.PhoneStateMonitor;
import app.util.NotificationUtils;
import app.util.PhoneCallUtil;
import app.util.text.TextHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.app.NotificationCompat.BigTextStyle;
import androidx.core.app.NotificationCompat.Builder;

public final class EndpointUpdateRunnable implements Runnable {

    /**
     * The socket client whose listeners, handlers and last-applied media fields this runnable
     * reads and updates.
     */
    public final MeetMeSocketClient host;

    /**
     * The roster entry being applied: its connections drive pairing, and its audio and video mute
     * fields drive the media states.
     */
    public final PushRoster.Body.Props.EndpointDetail endpoint;

    /**
     * When true, the mute mapping is skipped and only the participant listener hears of the
     * update.
     */
    public final boolean selfUpdate;

    @Override
    public final void run() {
        // The pairing block runs only while an activity is attached. That activity is cast to
        // MeetMeActivity, so any other listener type throws here.
        var eventListener = host.activityRef;
        if (eventListener != null) {
            final List<PushRoster.Body.Props.EndpointDetail.ConnectionDetail> connectionDetailList = endpoint.getConnections();
            var meetMeActivity = (MeetMeActivity) eventListener;
            Log.i(MeetMeActivity.TAG2, TextHelper
                    .newBuilderWith("onSelfConnectionUpdated: Old Connection size is ")
                    .append(meetMeActivity.dismantleState)
                    .toString()
            );
            Log.i(MeetMeActivity.TAG2, "onSelfConnectionUpdated: new connections are " + connectionDetailList);
            // A phone state of 0 skips all pairing work. The unpaired branch below sets it back to
            // 0, which keeps later updates out of this block until something sets it again.
            if (PhoneStateMonitor.getInstance(meetMeActivity).state != 0) {
                // dismantleState holds the connection count from the last handled update, so only
                // a change in count is processed. For example, a stored 2 with a new list of 2
                // falls to the "return" log, while a new list of 3 stores 3 and goes on. A null
                // list is treated the same as no change.
                if (connectionDetailList != null && meetMeActivity.dismantleState != connectionDetailList.size()) {
                    meetMeActivity.dismantleState = connectionDetailList.size();
                    connectionDetailList.size();
                    boolean isPaired = false;
                    for (PushRoster.Body.Props.EndpointDetail.ConnectionDetail detail : connectionDetailList) {
                        String guidLog = TextHelper
                                .newBuilderWith("onSelfConnectionUpdated: Available connection guid are :")
                                .append(detail.getConnectionGuid())
                                .toString();
                        Log.i(MeetMeActivity.TAG2, guidLog);
                        // The endpoint counts as paired when any of its connections carries the
                        // guid the activity currently uses; the loop stops at the first match.
                        if (detail.getConnectionGuid().equals(meetMeActivity.currentConnectionGuid())) {
                            String ss = TextHelper.newBuilderWith("Paired Type is :")
                                    .append(PhoneStateMonitor.getInstance(meetMeActivity).state)
                                    .append(" And Paired GUID is ")
                                    .append(meetMeActivity.currentConnectionGuid())
                                    .toString();
                            Log.i(MeetMeActivity.TAG2, ss);
                            isPaired = true;
                            break;
                        }
                    }
                    TextHelper.logInfoBoolean(
                            "onSelfConnectionUpdated: isPaired",
                            isPaired,
                            MeetMeActivity.TAG2
                    );

                    if (isPaired) {
                        // hasLeftBreakout is set once pairing has been handled, so further updates
                        // while still paired skip this block until the unpaired branch clears it.
                        if (!meetMeActivity.hasLeftBreakout) {

                            try {
                                JSONObject eventJSON = new JSONObject();

                                // State 1 is reported as dial-in and any other non-zero state as
                                // dial-out. A JSON failure only loses the analytics event; pairing
                                // still goes on.
                                if (PhoneStateMonitor.getInstance(meetMeActivity).state == 1) {
                                    eventJSON.put("Pstn Join Mode", "PSTN Dial In");
                                } else {
                                    eventJSON.put("Pstn Join Mode", "PSTN Dial Out");
                                }
                                Analytics.trackEventWithProperties("PSTN Pairing Successful", eventJSON);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            meetMeActivity.hasLeftBreakout = true;

                            if (meetMeActivity.isTeleHealthLanding()) {
                                meetMeActivity.teleHealthViewModel.setControlsVisible(false);
                            }
                            var audioStateController = meetMeActivity.audioStateController;
                            // Both mic buttons switch to phone-audio icons, using the hard-muted
                            // variants when the call manager reports muted. A null controller gets
                            // the unmuted icons.
                            int micIcon = audioStateController != null && ((MeetingCallManager) audioStateController).muted ?
                                    R.drawable.ic_pstn_hard_muted : R.drawable.pstn_audio;
                            int micCommuterIcon = audioStateController != null && ((MeetingCallManager) audioStateController).muted ?
                                    R.drawable.ic_pstn_hard_mute_commute_mode : R.drawable.btn_audio_commute_pstn;
                            meetMeActivity.mMicToggleButton.setButtonDrawable(meetMeActivity.getDrawable(micIcon));
                            meetMeActivity.mMicCommuteToggleButton.setButtonDrawable(meetMeActivity.getDrawable(micCommuterIcon));
                            meetMeActivity.resetCallMeTimer(true);
                            meetMeActivity.registerParticipantGuid();
                            // REORDER_TO_FRONT brings an existing MeetMeActivity instance forward
                            // instead of stacking a new copy.
                            var activityIntent = new Intent(meetMeActivity, MeetMeActivity.class);
                            activityIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            meetMeActivity.startActivity(activityIntent);
                            var pairedAudioState = meetMeActivity.audioStateController;
                            if (pairedAudioState != null) {
                                ((MeetingCallManager) pairedAudioState).onCallIdle();
                                // appAudioParticipantIds records the guids whose entry handling
                                // has already run, so each connection is handled once until the
                                // list is cleared on unpairing.
                                if (!meetMeActivity.appAudioParticipantIds.contains(meetMeActivity.currentConnectionGuid())) {
                                    MeetingInfo meetingInfo;
                                    // When the manager is resumed and the meeting's features ask
                                    // for audio muted on entry, hangUp is called. Otherwise an
                                    // active manager first posts the unmute notification, and the
                                    // manager is reset in both of those cases.
                                    if (((MeetingCallManager) meetMeActivity.audioStateController).resumed &&
                                            (meetingInfo = meetMeActivity.meetingInfo) != null &&
                                            meetingInfo.getFeatures() != null &&
                                            meetMeActivity.meetingInfo.getFeatures().isAudioMuteOnEntry()) {
                                        ((MeetingCallManager) meetMeActivity.audioStateController).hangUp();
                                        Log.i(MeetMeActivity.TAG2, "onSelfConnectionUpdated: Mute");
                                    } else {
                                        if (((MeetingCallManager) meetMeActivity.audioStateController).isActive()) {
                                            // This channel id must match the one the channel is
                                            // created with below, or the notification has no
                                            // channel on API 26 and later.
                                            final String CHANNEL_ID = "urgent_notification";
                                            final String CHANNEL_NAME = meetMeActivity.getResources().getString(com.pelrarex.Base.R.string.app_name);

                                            Builder builder = new Builder(meetMeActivity, CHANNEL_ID);

                                            BigTextStyle bigTextStyle = new BigTextStyle();
                                            bigTextStyle.bigText(meetMeActivity.getString(R.string.pstn_unmute_notification));

                                            // Attach the big text style to the builder
                                            builder.setStyle(bigTextStyle);
                                            Bitmap bitmap = BitmapFactory.decodeResource(
                                                    meetMeActivity.getResources(),
                                                    R.drawable.app_launcher_icon
                                            );

                                            builder.setLargeIcon(bitmap);
                                            builder.setColor(meetMeActivity.getResources()
                                                    .getColor(R.color.notification_color));
                                            builder.setSmallIcon(R.drawable.notification_icon);
                                            builder.setDefaults(3);
                                            builder.setAutoCancel(true);
                                            builder.setContentText(meetMeActivity.getString(R.string.pstn_unmute_notification));
                                            NotificationManager manager = (NotificationManager) meetMeActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                                            // Notification channels exist only from API 26.
                                            // Creating the channel with the same id on each
                                            // pairing reuses the existing channel rather than
                                            // adding a new one.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                String channelName = meetMeActivity.getString(R.string.channel_permission_notification);
                                                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                                                channel.enableVibration(true);

                                                manager.createNotificationChannel(channel);
                                            }
                                            // The fixed id 6031910 is the same one cancelled in
                                            // the unpaired branch, so that cancel removes this
                                            // notification.
                                            MAMNotificationManagement.notify(manager, 6031910, builder.build());
                                        }
                                        ((MeetingCallManager) meetMeActivity.audioStateController).reset();
                                        Log.i(MeetMeActivity.TAG2, "onSelfConnectionUpdated: UnMute");
                                    }
                                    meetMeActivity.appAudioParticipantIds.add(meetMeActivity.currentConnectionGuid());
                                }
                            }

                            // Capabilities are refreshed for the current meeting mode only if the
                            // phone state is still non-zero and a meeting module exists.
                            if (PhoneStateMonitor.getInstance(meetMeActivity).state != 0) {
                                var meetingSession = meetMeActivity.meetingModule;
                                if (meetingSession != null) {
                                    meetMeActivity.updateCapabilities(meetingSession.meetingMode);
                                }
                            }

                            ToastInfoView.show(
                                    meetMeActivity,
                                    meetMeActivity.getString(R.string.using_phone_audio),
                                    0
                            );
                        }
                    } else {
                        // Undoing pairing runs only if pairing was handled before. It restores the
                        // telehealth controls, removes the notification, zeroes the phone state
                        // and stored count, and clears the handled guids, so the next pairing
                        // starts fresh.
                        if (meetMeActivity.hasLeftBreakout) {
                            if (meetMeActivity.isTeleHealthLanding()) {
                                meetMeActivity.teleHealthViewModel.setControlsVisible(true);
                            }
                            NotificationUtils.cancelNotification(6031910, meetMeActivity);
                            PhoneStateMonitor.getInstance(meetMeActivity).setState(0);
                            meetMeActivity.dismantleState = 0;
                            meetMeActivity.hasLeftBreakout = false;

                            var par = meetMeActivity.appAudioParticipantIds;
                            if (par != null) {

                                par.clear();
                            }
                        }
                    }
                } else {
                    Log.i(MeetMeActivity.TAG2, "onSelfConnectionUpdated: return");
                }
            }
        }

        // The mute mapping and raise-hand posting below run only when selfUpdate is false.
        if (selfUpdate) {
            host.participantListener.onMeetingEvent();
        } else {

            var arm = endpoint.getArm();
            // The host turns arm into a mute-state string. A null result leaves audioEvent at
            // NONE, and NONE is never dispatched below.
            String audioState = host.resolveMuteState(arm, endpoint);

            Listener.MediaStates audioEvent = Listener.MediaStates.NONE;
            // Map the audio mute state string to a media state
            if (audioState != null) {
                // The Self, Hard and Moderator unmute strings all map to UN_MUTE, and any
                // unrecognised non-null string maps to DISABLED.
                switch (audioState) {
                    case "ModeratorMute":
                        audioEvent = Listener.MediaStates.REMOTE_MUTE;
                        break;
                    case "HardMute":
                        audioEvent = Listener.MediaStates.HARD_MUTE;
                        break;
                    case "SelfUnmute":
                        audioEvent = Listener.MediaStates.UN_MUTE;
                        break;
                    case "SelfMute":
                        audioEvent = Listener.MediaStates.LOCAL_MUTE;
                        break;
                    case "HardUnmute":
                        audioEvent = Listener.MediaStates.UN_MUTE;
                        break;
                    case "ModeratorUnmute":
                        audioEvent = Listener.MediaStates.UN_MUTE;
                        break;
                    default:
                        audioEvent = Listener.MediaStates.DISABLED;
                        break;
                }
                if (audioEvent == null) {
                    audioEvent = Listener.MediaStates.NONE;
                }
            }
            Boolean remoteAudioMuted = endpoint.isRemoteAudioMuted();
            // host.selfVisible keeps the last applied remote-audio flag, and a changed flag
            // overrides the mapped state unless that state is HARD_MUTE. Example: selfVisible
            // false, flag true and mapped UN_MUTE gives REMOTE_MUTE and stores true; a next update
            // with flag true keeps its mapped state.
            if (remoteAudioMuted != null && remoteAudioMuted != host.selfVisible
                    && audioEvent != Listener.MediaStates.HARD_MUTE) {

                if (remoteAudioMuted) {
                    audioEvent = Listener.MediaStates.REMOTE_MUTE;
                } else {
                    audioEvent = Listener.MediaStates.UN_MUTE;
                }
                host.selfVisible = remoteAudioMuted;

            }
            // host.localMediaState holds the last dispatched audio state, so an unchanged state is
            // not applied twice. The switch depends on MediaStates declaration order, so
            // reordering that enum changes which case runs; states with other ordinals only update
            // the stored value.
            if (audioEvent != Listener.MediaStates.NONE && audioEvent !=
                    host.localMediaState) {
                // Ordinal 2: muted, 3: unmuted, 4: hard muted
                switch (audioEvent.ordinal()) {
                    case 4:
                        // host.notifier is cast here, so it must be a MeetingCallManager
                        // whenever a hard mute arrives.
                        MeetingCallManager meetingCall = (MeetingCallManager) host.notifier;
                        // A hard mute marks the manager muted, fires onCallStart on every
                        // listener, and shows the toast unless a hold is requested or the meeting
                        // is content-only.
                        meetingCall.muted = true;
                        for (CallStateListener listener : meetingCall.listeners) {
                            listener.onCallStart();
                        }
                        if (!meetingCall.holdRequested &&
                                meetingCall.meetingSession.meetingMode != MeetingMode.CONTENT_ONLY) {
                            ToastInfoView.showWithIcon(
                                    meetingCall.activity,
                                    meetingCall.activity.getString(R.string.hard_mute_audio_msg),
                                    1,
                                    R.drawable.ic_roster_audio_hard_muted,
                                    ToastInfoView.IconPosition.TOP
                            );
                        }
                        break;
                    case 3:
                        MeetingCallManager unmuteCallManager = (MeetingCallManager) host.notifier;
                        unmuteCallManager.connected = false;
                        unmuteCallManager.muted = false;
                        // Java binds && before ||, so this reads as (a marker is set and that
                        // MeetMeActivity has handled pairing) or (the device is not on a phone
                        // call). Either case triggers notifyCallStarted.
                        if (unmuteCallManager.callStateMarker != null && ((MeetMeActivity) unmuteCallManager.callStateMarker).hasLeftBreakout || !PhoneCallUtil.isOnCall(unmuteCallManager.activity)) {
                            unmuteCallManager.notifyCallStarted();
                        }
                        // The toast is suppressed while the manager is resumed, pending or has a
                        // hold requested, and in content-only meetings.
                        if (!unmuteCallManager.resumed && !unmuteCallManager.pending
                                && !unmuteCallManager.holdRequested
                                && unmuteCallManager.meetingSession.meetingMode != MeetingMode.CONTENT_ONLY) {
                            ToastInfoView.showWithIcon(unmuteCallManager.activity,
                                    unmuteCallManager.activity.getString(R.string.unmute_audio_msg),
                                    1,
                                    R.drawable.ic_audio_mic,
                                    ToastInfoView.IconPosition.TOP);
                        }
                        for (CallStateListener stateListener : unmuteCallManager.listeners) {
                            stateListener.onCallRinging();
                        }
                        // An unmute clears both pending and holdRequested, whereas the mute case
                        // below clears only pending.
                        unmuteCallManager.pending = false;
                        unmuteCallManager.holdRequested = false;
                        break;
                    case 2:
                        MeetingCallManager muteCallManager = (MeetingCallManager) host.notifier;
                        // A mute sets connected and clears muted, the reverse of the unmute case
                        // above, before notifying listeners that the call was answered.
                        muteCallManager.connected = true;
                        muteCallManager.muted = false;
                        muteCallManager.notifyCallAnswered();
                        if (!muteCallManager.resumed && !muteCallManager.pending
                                && !muteCallManager.holdRequested
                                && muteCallManager.meetingSession.meetingMode != MeetingMode.CONTENT_ONLY) {
                            ToastInfoView.showWithIcon(muteCallManager.activity,
                                    muteCallManager.activity.getString(R.string.mute_audio_msg),
                                    1,
                                    R.drawable.ic_audio_mute,
                                    ToastInfoView.IconPosition.TOP);
                        }
                        muteCallManager.pending = false;
                        break;
                }
                host.localMediaState = audioEvent;
            }

            String videoState = host.resolveMuteState(endpoint.getVrm(), endpoint);
            Listener.MediaStates videoEvent = Listener.MediaStates.NONE;
            // Map the video mute state string to a media state
            if (videoState != null) {
                switch (videoState) {
                    case "ModeratorMute":
                        videoEvent = Listener.MediaStates.REMOTE_MUTE;
                        break;
                    case "HardMute":
                        videoEvent = Listener.MediaStates.HARD_MUTE;
                        break;
                    case "SelfUnmute":
                        videoEvent = Listener.MediaStates.UN_MUTE;
                        break;
                    case "SelfMute":
                        videoEvent = Listener.MediaStates.LOCAL_MUTE;
                        break;
                    case "HardUnmute":
                        videoEvent = Listener.MediaStates.UN_MUTE;
                        break;
                    case "ModeratorUnmute":
                        videoEvent = Listener.MediaStates.UN_MUTE;
                        break;
                    default:
                        videoEvent = Listener.MediaStates.DISABLED;
                        break;
                }
                if (videoEvent == null) {
                    videoEvent = Listener.MediaStates.NONE;
                }
            }
            Boolean remoteVideoMuted = endpoint.isRemoteVideoMuted();
            // host.selfMuted plays the same role for video that selfVisible plays for audio: a
            // changed remote-video flag overrides the mapped state unless it is HARD_MUTE, and the
            // new flag is stored.
            if (remoteVideoMuted != null && remoteVideoMuted != host.selfMuted
                    && videoEvent != Listener.MediaStates.HARD_MUTE) {
                if (remoteVideoMuted) {
                    videoEvent = Listener.MediaStates.REMOTE_MUTE;
                } else {
                    videoEvent = Listener.MediaStates.UN_MUTE;
                }
                host.selfMuted = remoteVideoMuted;
            }
            // host.remoteMediaState holds the last dispatched video state, giving video the same
            // skip-if-unchanged rule as audio.
            if (videoEvent != Listener.MediaStates.NONE && videoEvent != host.remoteMediaState) {
                // Ordinal 2: muted, 3: unmuted, 4: hard muted
                switch (videoEvent.ordinal()) {
                    case 2:
                        CameraHandler<?> muteCameraHandler = (CameraHandler<?>) host.handler;
                        muteCameraHandler.localMuted = true;
                        muteCameraHandler.remoteMuted = false;
                        muteCameraHandler.notifyListenersStart();
                        // The mute toast is skipped when the camera is disabled, when autoEnable
                        // is set, or in content-only meetings. autoEnable is cleared afterwards in
                        // every case.
                        if (!muteCameraHandler.cameraDisabled && !muteCameraHandler.autoEnable
                                && muteCameraHandler.meeting.meetingMode != MeetingMode.CONTENT_ONLY) {
                            ToastInfoView.showWithIcon(muteCameraHandler.activity,
                                    muteCameraHandler.activity.getString(R.string.mute_video_msg),
                                    1,
                                    R.drawable.ic_video_mute,
                                    ToastInfoView.IconPosition.TOP);
                        }
                        muteCameraHandler.autoEnable = false;
                        break;
                    case 3:
                        CameraHandler<?> cameraHandler = (CameraHandler<?>) host.handler;
                        cameraHandler.localMuted = false;
                        cameraHandler.remoteMuted = false;
                        // Video sending is stopped and the camera state turned on only if the
                        // camera is enabled, initialized, not blocked and not switch-locked. The
                        // onCameraStopped callbacks and the cameraOn reset run in every case.
                        if (!cameraHandler.cameraDisabled) {
                            if (cameraHandler.isCameraInitialized()) {
                                cameraHandler.notifyListenersStop();
                                if (!cameraHandler.isCameraBlocked()
                                        && !cameraHandler.switchLocked) {
                                    cameraHandler.mediaStreams.stopVideoSend();
                                    cameraHandler.turnCameraState(true);
                                }
                            }
                        }
                        for (CameraListener cameraListener : cameraHandler.listeners) {
                            cameraListener.onCameraStopped();
                        }
                        cameraHandler.autoEnable = false;
                        cameraHandler.cameraOn = false;
                        break;
                    case 4:
                        CameraHandler<?> hardMuteCameraHandler = (CameraHandler<?>) host.handler;
                        hardMuteCameraHandler.remoteMuted = true;
                        for (CameraListener cameraListener : hardMuteCameraHandler.listeners) {
                            cameraListener.onCameraOpened();
                        }
                        // In LBM meetings the listeners also get onCameraChanged. The hard-mute
                        // toast is left out in both LBM and content-only modes.
                        MeetingSession meetingSession = hardMuteCameraHandler.meeting;
                        MeetingMode meetingMode;
                        if (meetingSession != null && (meetingMode = meetingSession.meetingMode) != null
                                && meetingMode == MeetingMode.LBM) {
                            for (CameraListener cameraListener : hardMuteCameraHandler.listeners) {
                                cameraListener.onCameraChanged();
                            }
                        }
                        if (hardMuteCameraHandler.meeting.meetingMode != MeetingMode.CONTENT_ONLY
                                && hardMuteCameraHandler.meeting.meetingMode != MeetingMode.LBM) {
                            ToastInfoView.showWithIcon(hardMuteCameraHandler.activity,
                                    hardMuteCameraHandler.activity.getString(R.string.hard_mute_video_msg),
                                    1,
                                    R.drawable.ic_roster_video_hard_muted,
                                    ToastInfoView.IconPosition.TOP);
                        }
                        break;
                }
                host.remoteMediaState = videoEvent;
            }

            // Raise-hand handling is posted to the host's main handler, so it runs after this
            // runnable returns rather than inline.
            host.mainHandler.post(new RaiseHandPropertyRunnable(host, endpoint));
        }
    }

    /**
     * Only stores the host, the endpoint and the flag; nothing is applied until run is called.
     */
    public EndpointUpdateRunnable(MeetMeSocketClient host, PushRoster.Body.Props.EndpointDetail endpoint, boolean selfUpdate) {
        this.host = host;
        this.endpoint = endpoint;
        this.selfUpdate = selfUpdate;
    }
}
