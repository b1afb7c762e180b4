/*
 * Dispatches numeric Fiber event messages, delivered to this Handler on its Looper thread, to the
 * listeners and flags held by a shared FiberMessageHandler. Each case in handleMessage casts
 * msg.obj, or reads the message Bundle, to the payload type that event id carries, wraps it in an
 * app model such as MediaSize or MediaStreamInfo where needed, and forwards it. Most listener
 * calls are skipped when the matching listener field is null, so such events arriving before a
 * listener is set are dropped. A few events write state instead: fields on the
 * FiberMessageHandler, the preference store, or the RxBus subject.
 */
package app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Size;

import com.lanlevio.fbrapp.utils.VideoCapabilityInfo;
import com.lanlevio.fiberapi.Fiber;
import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.FiberMessageHandler;
import com.pelrarex.Base.meeting.ui.liveInterpretation.data.AudioConferenceStatusResponse;
import com.google.gson.Gson;

import e.a.a.audioselect.AudioDeviceSelector;
import app.util.LogUtils;
import app.analytics.Analytics;
import media.MediaCsrc;
import media.MediaSize;
import media.MediaStreamInfo;
import media.MediaStreamType;
import app.di.AppComponentHolder;
import app.di2.DaggerMeetingComponent;
import app.events.RxBus;
import app.model.Counter;
import app.branding.UserPreferences;

public class FiberEventHandler extends Handler {

    /**
     * Shared holder of listener references and flags; listeners are read from it at dispatch time,
     * so one set between messages takes effect on the next message.
     */
    public final FiberMessageHandler fiberHandler;
    /**
     * Used only by the init-complete branch, to reach the application's dependency graph.
     */
    public final Context context;

    public FiberEventHandler(FiberMessageHandler handler, Context context) {
        fiberHandler = handler;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message is logged before dispatch, including ids that fall to the default branch.
        Log.i(FiberMessageHandler.TAG, "Message from Fiber: " + msg);

        // msg.what carries the numeric Fiber event id
        switch (msg.what) {
            case 2: {
                Log.i(FiberMessageHandler.TAG, " INIT_COMPLETE message received ");
                // Runs on init complete before the capability payload is checked, so it happens
                // even when that payload is null.
                fiberHandler.logLevel = 0;
                RxBus.getInstance().subject.onNext(new Counter(0));
                // The payload may be null; then only the log-level reset and the counter event
                // take effect.
                VideoCapabilityInfo ret = (VideoCapabilityInfo) msg.obj;
                if(ret != null) {
                    Log.i(FiberMessageHandler.TAG, ret.getMaxHeight() + "*" + ret.getMaxWidth());
                    // Reaches the preference store through the application's root component; the
                    // casts require the module factory and root component to have exactly these
                    // types, or a ClassCastException is thrown.
                    UserPreferences configStore = ((DaggerMeetingComponent) ((AppComponentHolder) RalnorenApplication.getInstance(context).moduleFactory).rootComponent).getConfigStore();
                    configStore.setPreviewCapability(ret);
                    // Both bounds are strict: a 720 by 1280 capability enables analytics, while
                    // exactly 480 by 640 leaves the setting as it was. This branch only ever sets
                    // it to true.
                    if (ret.getMaxHeight() > 480 && ret.getMaxWidth() > 640) {
                       configStore.setAnalyticsEnabled(true);
                    }
                }
                break;
            }
            case 3: {
                // Registration runs before the connected callback and happens even when no
                // callback is set.
                fiberHandler.fiberManager.registerRemoteEvent("movie", 86400, "application", "x-movie");
                if (fiberHandler.connectionCallback != null) {
                    fiberHandler.connectionCallback.onMeetingConnected();
                }
                break;
            }
            case 4: {
                Log.w(FiberMessageHandler.TAG, "Meeting disconnected from fiber.");
                if (fiberHandler.connectionCallback != null) {
                    fiberHandler.connectionCallback.onMeetingDisconnected();
                }
                break;
            }
            case 5: {
                // nothing to do
                break;
            }
            case 6: {
                // nothing to do
                break;
            }
            case 7: {
                Log.i(FiberMessageHandler.TAG, " PLATFORM_NOT_SUPPORTED message received ");
                RxBus.getInstance().subject.onNext(new Counter(1));
                break;
            }
            case 8: {
                // nothing to do
                break;
            }
            case 9: {
                if (fiberHandler.responseHandler != null) {
                    fiberHandler.responseHandler.onPresentationStart();
                }
                break;
            }
            case 10: {
                if (fiberHandler.responseHandler != null) {
                    fiberHandler.responseHandler.onPresentationEnd();
                }
                break;
            }
            case 11: {
                // Cases 11 to 13 share one shape: width, height and media index from the payload
                // become a MediaSize whose stream type is fixed per event id. For example, width
                // 1280, height 720 and index 0 give a 1280 by 720 Size at index 0.
                Fiber.mediaSizeDetails mediaSizeDetails = (Fiber.mediaSizeDetails) msg.obj;
                int width = mediaSizeDetails.width;
                int height = mediaSizeDetails.height;
                int mc = mediaSizeDetails.mediaIndex;
                Log.i(FiberMessageHandler.TAG, "Content video size w: " + width + " h: " + height);
                MediaSize mediaSize = new MediaSize(MediaStreamType.Video.INSTANCE, mc, new Size(width , height));
                fiberHandler.shareEventListener.onMediaSize(mediaSize);
                break;
            }
            case 12: {
                Fiber.mediaSizeDetails mediaSizeDetails = (Fiber.mediaSizeDetails) msg.obj;
                int width = mediaSizeDetails.width;
                int height = mediaSizeDetails.height;
                int mc = mediaSizeDetails.mediaIndex;
                Log.i(FiberMessageHandler.TAG, "Remote video size w: " + width + " h: " + height);
                MediaSize mediaSize = new MediaSize(MediaStreamType.Content.INSTANCE, mc, new Size(width , height));
                fiberHandler.shareEventListener.onMediaSize(mediaSize);
                break;
            }
            case 13: {
                Fiber.mediaSizeDetails mediaSizeDetails = (Fiber.mediaSizeDetails) msg.obj;
                int width = mediaSizeDetails.width;
                int height = mediaSizeDetails.height;
                int mc = mediaSizeDetails.mediaIndex;
                Log.i(FiberMessageHandler.TAG, "Local video size w: " + width + " h: " + height);
                MediaSize mediaSize = new MediaSize(MediaStreamType.Audio.INSTANCE, mc, new Size(width , height));
                fiberHandler.shareEventListener.onMediaSize(mediaSize);
                break;
            }
            case 14: {
                // The csrc payload is wrapped with the Content stream type and its media index,
                // then forwarded like the size events.
                Fiber.mediaCsrcDetails csrcDetails = (Fiber.mediaCsrcDetails) msg.obj;
                long csrc = csrcDetails.csrc;
                int index = csrcDetails.mediaIndex;
                Log.i(FiberMessageHandler.TAG, "Remote video stream crsc : " + csrc + " index: " + index);
                MediaCsrc mediaCsrc = new MediaCsrc(MediaStreamType.Content.INSTANCE, index, csrc);
                fiberHandler.shareEventListener.onMediaCsrc(mediaCsrc);
                break;
            }
            case 15: {
                // The payload is a boxed Integer count; unboxing throws a NullPointerException if
                // msg.obj is null.
                int remoteStreamsCount = (Integer) msg.obj;
                MediaStreamInfo mediaStreamInfo = new MediaStreamInfo(MediaStreamType.Content.INSTANCE, remoteStreamsCount);
                fiberHandler.shareEventListener.onMediaStreamAdded(mediaStreamInfo);
                break;
            }
            case 16: {
                int remoteStreamsCount = (Integer) msg.obj;
                MediaStreamInfo mediaStreamInfo = new MediaStreamInfo(MediaStreamType.Content.INSTANCE, remoteStreamsCount);
                fiberHandler.shareEventListener.onMediaStreamRemoved(mediaStreamInfo);
                break;
            }
            case 19: {
                Fiber.videoShareEvent videoShareEvent = (Fiber.videoShareEvent) msg.obj;
                String eventBody = videoShareEvent.eventBody.toString();
                // The action is pulled out by splitting the text. For a body {"action":"play"},
                // splitting on action leaves {" and ":"play"}. Splitting the second piece on
                // double quotes gives an empty string, :, play and }, so index 2 is play.
                String currentAction = eventBody.split("action")[1].split("\"")[2];
                Log.i(FiberMessageHandler.TAG, "Current action in video share event " + currentAction);
                FiberMessageHandler.VideoShareEvent vaction;
                // Matching ignores case, so PLAY and Play map to the same enum value.
                if (currentAction.equalsIgnoreCase("open")) {
                    vaction = FiberMessageHandler.VideoShareEvent.OPEN;
                } else if (currentAction.equalsIgnoreCase("play")) {
                    vaction = FiberMessageHandler.VideoShareEvent.PLAY;
                } else if (currentAction.equalsIgnoreCase("pause")) {
                    vaction = FiberMessageHandler.VideoShareEvent.PAUSE;
                } else if (currentAction.equalsIgnoreCase("close")) {
                    vaction = FiberMessageHandler.VideoShareEvent.CLOSE;
                } else {
                    Log.w(FiberMessageHandler.TAG, "Unhandled video share event");
                    // This break leaves the whole switch, so an unknown action never reaches the
                    // response handler.
                    break;
                }
                if (fiberHandler.responseHandler != null) {
                    fiberHandler.responseHandler.onVideoShareEvent(vaction);
                }
                break;
            }
            case 20: {
                if (fiberHandler.connectionCallback != null) {
                    fiberHandler.connectionCallback.onMeetingDisconnectedDueToError();
                }
                break;
            }
            case 21: {
                Log.w(FiberMessageHandler.TAG, "Meeting fiber MEDIA_STATUS_EVENT");
                Fiber.mediaStatusEvent statusEvent = (Fiber.mediaStatusEvent) msg.obj;
                // The status flag and media type are passed through to the listener unchanged.
                boolean status = statusEvent.mediaStatus;
                String mediaType = statusEvent.mediaType;
                Log.i(FiberMessageHandler.TAG, new StringBuilder("Media status type: ").append(statusEvent.mediaType).append(" :: status: ").append(status).toString());
                if (fiberHandler.callbackMarker != null) {
                    fiberHandler.callbackMarker.onMediaStatus(mediaType, status);
                }
                break;
            }
            case 22: {
                Fiber.presentationTokenResponse presentationTokenResponse = (Fiber.presentationTokenResponse) msg.obj;
                // The raw token response is logged before being handed to the status listener.
                Log.i(FiberMessageHandler.TAG, "token response info: " + presentationTokenResponse.response);
                if (fiberHandler.statusListener != null) {
                    fiberHandler.statusListener.onPresentationToken(presentationTokenResponse.response);
                }
                break;
            }
            case 23: {
                Log.e(FiberMessageHandler.TAG, "Camera device is busy");
                // Only sets the flag; nothing in this handler clears it again.
                fiberHandler.isCameraBusy = true;
                break;
            }
            case 25: {
                if (fiberHandler.statusListener != null) {
                    fiberHandler.statusListener.onScreenShareStart();
                }
                break;
            }
            case 26: {
                if (fiberHandler.statusListener != null) {
                    fiberHandler.statusListener.onScreenShareEnd();
                }
                break;
            }
            case 27: {
                // Both flags are read before the null check but are only used when a connection
                // callback is set.
                Fiber.deviceInitEvent initEvent = (Fiber.deviceInitEvent)msg.obj;
                boolean audio = initEvent.audioDevices;
                boolean video = initEvent.videoDevices;
                if (fiberHandler.connectionCallback != null) {
                    // The log line is written only when a callback exists to receive the event.
                    Log.i(FiberMessageHandler.TAG, "INIT_DEV_COMPLETE");
                    fiberHandler.connectionCallback.onDeviceInitialized(audio, video);
                }
                break;
            }
            case 28: {
                Log.i(FiberMessageHandler.TAG, "Meeting user disconnected from fiber.");
                break;
            }
            case 29: {
                // nothing to do
                break;
            }
            case 30: {
                if (fiberHandler.responseHandler != null) {
                    // The payload is a boxed Integer stream type, passed on after unboxing.
                    fiberHandler.responseHandler.onStreamTypeChanged((Integer) msg.obj);
                }
                break;
            }
            case 31: {
                if (fiberHandler.eventHandler != null) {
                    // The payload is cast to String and forwarded as the selected device name.
                    fiberHandler.eventHandler.onAudioDeviceSelected((String) msg.obj);
                }
                break;
            }
            case 32: {
                Log.i(FiberMessageHandler.TAG, "Meeting connected in soft mode from fiber");
                if (fiberHandler.connectionCallback != null) {
                    fiberHandler.connectionCallback.onMeetingConnectedInOfflineMode();
                }
                break;
            }
            case 33: {
                if (fiberHandler.eventHandler != null) {
                    // A missing Bundle or missing key leaves deviceType and status null, and the
                    // listener and analytics event still run with a null device type.
                    Bundle data = msg.getData();
                    String status = null;
                    String deviceType = null;
                    if (data != null) {
                        deviceType = data.getString("device_type");
                        status = data.getString("device_status");
                    }
                    // The status string is not passed on; it is only written to the log below.
                    fiberHandler.eventHandler.onAudioDeviceSelectionFailed(deviceType);
                    // Tracked only when an event handler is set, since this block sits inside that
                    // null check.
                    Analytics.trackStringEvent("AudioDeviceSelectionFailed", deviceType);
                    Log.i(AudioDeviceSelector.TAG, deviceType + " cannot be selected. Error - " + status);
                }
                break;
            }
            case 34: {
                // Each Fiber log line is written twice: once through LogUtils with the process id,
                // and once to logcat with an FBRC prefix.
                String logString = (String) msg.obj;
                LogUtils.logWithPid(FiberMessageHandler.TAG, logString);
                Log.i(FiberMessageHandler.TAG, "FBRC: " + logString);
                break;
            }
            case 35: {
                if (null != fiberHandler.audioStatusListener) {
                    String statusJson = (String) msg.obj;
                    // The JSON is parsed only when a listener is set, and a fresh Gson is built
                    // for each message.
                    AudioConferenceStatusResponse audioConferenceStatusResponse = new Gson().fromJson(statusJson, AudioConferenceStatusResponse.class);
                    fiberHandler.audioStatusListener.onAudioStatus(audioConferenceStatusResponse);
                }
                break;
            }
            default: {
                // Ids 17, 18 and 24 have no case, so they land here along with any other unknown
                // id.
                Log.w(FiberMessageHandler.TAG, "Unhandled msg from fiber");
                break;
            }
        }
    }

}
