/*
 * Contract for a media engine: setup through init, then control of the meeting connection, audio,
 * camera, presentation, logging and render surfaces. The integer constants form two sets: the
 * results 0 and 1, and event codes 2 to 35, each used once, so the two sets never overlap. The
 * nested classes are immutable holders whose public final fields carry event details. Render
 * surfaces come in through FiberSurfaceCallback objects, the same type that
 * RenderView.createRenderTextureView accepts and that ViETextureView calls.
 */
package com.lanlevio.fiberapi;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import com.lanlevio.fbrapp.utils.MediaStreamsState;
import com.lanlevio.fbrapp.utils.TurnServInfo;
import com.lanlevio.fbrapp.utils.VideoStreamConstraints;
import com.lanlevio.fbrapp.utils.VideoStreamInfo;
import com.lanlevio.fbrapp.videorender.RenderView;

import java.nio.ByteBuffer;
import java.util.HashMap;

public interface Fiber {

    /**
     * Interface fields are implicitly public static final, so these are constants even without the
     * final keyword. The values 0 and 1 are results, not events.
     */
    public static int STATUS_FAIL = 0;

    public static int STATUS_SUCCESS = 1;

    /**
     * Event codes run consecutively from 2 to 35 with no gaps or repeats. A new code above 35
     * keeps every code unique and apart from the two result values.
     */
    public static int INIT_COMPLETE = 2;
    public static int MEETING_CONNECTED = 3;
    public static int MEETING_DISCONNECTED = 4;
    public static int CAM_ON_COMPLETE = 5;
    public static int CAM_OFF_COMPLETE = 6;
    public static int PLATFORM_NOT_SUPPORTED = 7;
    public static int CAM_SWITCH_COMPLETE = 8;
    public static int PRESENTATION_START_INDICATION = 9;
    public static int PRESENTATION_END_INDICATION = 10;
    public static int CONTENT_SIZE_CHANGE = 11;
    public static int REMOTE_VIDEO_SIZE_CHANGE = 12;
    public static int LOCAL_VIDEO_SIZE_CHANGE = 13;
    public static int REMOTE_VIDEO_CSRC_CHANGE =14;
    public static int REMOTE_VIDEO_STREAM_CREATED = 15;
    public static int REMOTE_VIDEO_STREAM_REMOVED = 16;
    public static int REMOTE_CONTENT_STREAM_CREATED = 17;
    public static int REMOTE_CONTENT_STREAM_REMOVED = 18;
    public static int VIDEO_SHARE_EVENT = 19;
    public static int MEETING_ERROR_DISCONNECTED = 20;
    public static int MEDIA_STATUS_EVENT = 21;
    public static int PRESENTATION_TOKEN_RESPONSE = 22;
    public static int CAM_DEVICE_IS_BUSY = 23;
    public static int GRACEFUL_DEGRADATION_EVENT = 24;
    public static int SCREENSHARE_START_INDICATION = 25;
    public static int SCREENSHARE_END_INDICATION = 26;
    public static int INIT_DEV_COMPLETE = 27;
    public static int MEETING_DISCONNECTED_USER = 28;
    public static int LOCAL_DEVICES_CHANGE = 29;
    public static int STREAM_TYPE_CHANGE = 30;
    public static int DEVICE_TYPE = 31;
    public static int MEETING_SOFT_DISCONNECTED_USER = 32;
    public static int DEVICE_STATUS = 33;
    public static int LOG_FOR_CRASH_REPORTING = 34;
    public static int LIVE_INTERPRETATION_RESULT = 35;

    /**
     * The int result has the same type as STATUS_FAIL and STATUS_SUCCESS. Both init and
     * initPresentation take a Context and a Handler.
     */
    int init(Context context, Handler handler, String url, String udid, String duid, int iTimeout);
    void disableAudioDebug();
    boolean enableLogging(boolean enable);
    void restartLogging();
    void releaseLogFile();
    boolean uploadLogFile(String fileName, String serverUrl);
    void setParticipantGuid(String guid);
    void logForCrashReporting(String data);
    void selectAudioConference(String audioChannel, String ipAddress, boolean selected);
    void playAudioFile(String filename, boolean repeat);
    void stopAudioFile();
    void initializeVideoEffects();
    void setCameraOrientation(int Orientation);
    void updateCameraOrientation(int Orientation);
    void muteSpeaker(boolean mute);
    void muteVideo();
    boolean setAudioDevices(String playDevName, String recDevName);
    /**
     * Presentation calls come in pairs: init and deinit, request and release of the token, start
     * and stop. Only init takes the MediaProjection.
     */
    void initPresentation(MediaProjection mediaProjection, Context context, Handler handler);
    void requestPresentationToken();
    void releasePresentationToken();
    void startPresentation();
    void stopPresentation();
    void deinitPresentation();
    /**
     * The boolean flags give the initial video, audio, content share and hand-raise states in the
     * connect call itself. turnServ and serviceAddress are arrays, so several entries can go in
     * one call.
     */
    void connectMeetingWithPairingCode(String ip, String dialString, TurnServInfo[] turnServ, String[] serviceAddress, boolean videoStatus, boolean audioStatus, boolean contentShareStatus, String displayName, boolean handraiseStatus, boolean isAuxei);
    void updateClientInfo(String payload);
    void disableBlur();
    void setBlurLevel(int level);
    void enableBlur();
    String getRequiredMeetingAttributes();
    void updateConfigXML(String payload);
    String[] getGenTokenParams();
    /**
     * Applies video and audio mute states together in one call, with the same two flags that
     * connectMeetingWithPairingCode takes at connect time.
     */
    void applyMuteStates(boolean videoStatus, boolean audioStatus);
    void setMaxResolution(int width, int height, boolean secondary);
    void endMeeting(boolean disconnectMedia);
    String getClientInfo();
    void initializeAudioConference();
    void setAudioOnlyMode(boolean mode, boolean sendMedia);
    /**
     * Frame inputs differ by buffer layout. The RGB and screen variants take one ByteBuffer. The
     * YUV variant takes three ByteBuffers, each with its own int. The UVC variant takes a byte
     * array with an explicit length. All but the UVC variant end with a long named
     * imageTimeAsDouble.
     */
    void provideRGBCameraData(ByteBuffer data, int width, int height, int rotation, int heightPortrait, int flipState, long imageTimeAsDouble);
    void provideScreenData(ByteBuffer data, int width, int height, int rotation, long imageTimeAsDouble);
    void provideYUVCameraData(ByteBuffer imageBuffer0, int imageBuffer0_strib, ByteBuffer imageBuffer1, ByteBuffer imageBuffer2, int imageBuffer1_strib, int imageBuffer2_strib, int flipHorizontal, int rotation, int flipState, int heightPortrait, long imageTimeAsDouble);
    void provideUVCCameraData(byte[] data, int nDataLength, int flipHorizontal, int rotation, int heightPortrait);
    /**
     * constraints is an array of arrays, while videoStreamStateInfo is a flat array.
     */
    void updateVideoStreamsState(VideoStreamInfo[] videoStreamStateInfo, VideoStreamConstraints[][] constraints);
    void deInitializeAudioConference();
    void enableAudioDebug();
    void detectedNetworkEvent();
    void startContentShare();
    void stopContentShare();
    void setStoragePermission(boolean permissionGranted);
    void updateLocalVideoSettings(Boolean isAudioOnly);
    /**
     * A remote video surface is set with an int alongside the Surface but removed by the Surface
     * alone. Remote content has a setter but no remover in this interface.
     */
    void setRemoteVideoRenderSurface(int i, Surface surface);
    void removeRemoteVideoRenderSurface(Surface surface);
    void setLocalVideoRenderSurface(Surface surface);
    void removeLocalVideoRenderWindow(Surface surface);
    void setRemoteContentRenderSurface(Surface surface);
    /**
     * Both getters return the callback type that ViETextureView calls: setSurface when its texture
     * becomes available, and removeSurface just before it releases that Surface.
     */
    RenderView.FiberSurfaceCallback getRenderSurfaceCallback();
    RenderView.FiberSurfaceCallback getPresentationSurfaceCallback();
    boolean setMediaStreamsDirections(MediaStreamsState state);
    String getUserAgent();
    void requestAudioFocus();
    void clearAudioFocus();
    void onOrientationChange();
    boolean isSequinCapable();
    void headsetMode(boolean isInSpeaker);
    void enableAudioEngine(boolean connect);
    void resumeAudioEngine();
    void handleNetworkEvent(boolean available);
    /**
     * Registration takes an event type, a filter and a prefix. Subscription takes only a filter,
     * and unsubscribing takes only the event name.
     */
    void registerRemoteEvent(String eventName,int eventType,String filter,String prefix);
    void unSubscribeRemoteEvent(String eventName);
    void subscribeRemoteEvent(String eventName,String filter);
    /**
     * Each map entry pairs a String key with a Boolean.
     */
    void setGracefulEventNotificationFilter(HashMap<String, Boolean> gracefulMap);
    void setNewCallConfig(String bjnParameters, String[] TSSInfo);

    /**
     * Classes nested in an interface are implicitly public and static, so they are built with new
     * Fiber.deviceInitEvent(...) without any Fiber instance. Every field is final and set once in
     * the constructor.
     */
    public class deviceInitEvent{
        public deviceInitEvent(boolean aDevices,boolean vDevices){
            this.audioDevices=aDevices;
            this.videoDevices=vDevices;
        }
        public final boolean audioDevices;
        public final boolean videoDevices;

    }

    public class rectSize{
        public rectSize(int w,int h){
            this.width=w;
            this.height=h;
        }
        public final int width;
        public final int height;
    }

    /**
     * The third argument, contentType, is stored as mediaIndex.
     */
    public class mediaSizeDetails{
        public mediaSizeDetails(int width,int height,int contentType){
            this.height=height;
            this.width=width;
            this.mediaIndex=contentType;
        }
        public final int width;
        public final int height;
        public final int mediaIndex;
    }

    /**
     * Arguments are stored by position: the long goes to csrc, the second int to mediaType and the
     * third int to mediaIndex.
     */
    public class mediaCsrcDetails{
        public mediaCsrcDetails(long cssrid,int width,int height){
            this.csrc=cssrid;
            this.mediaType=width;
            this.mediaIndex=height;
        }
        public final long csrc;
        public final int mediaType;
        public final int mediaIndex;

    }

    /**
     * Pairs a numeric reason code with its text.
     */
    public class meetingDisconnect{
        public meetingDisconnect(int num,String message){
            this.reasonCode=num;
            this.reason=message;
        }
        public final int reasonCode;
        public final String reason;
    }

    public class videoShareEvent{
        public videoShareEvent(String eventName, String payload){
            this.eventName =eventName;
            this.eventBody=payload;
        }
        public final String eventName;
        public final String eventBody;
    }

    public class mediaStatusEvent{
        public mediaStatusEvent( String mediaType, boolean mediaStatus){
            this.mediaType=mediaType;
            this.mediaStatus=mediaStatus;
        }
        public final  String mediaType;
        public final  boolean mediaStatus;
    }

    /**
     * Holds only the boolean result of a presentation token request.
     */
    public class presentationTokenResponse{
        public presentationTokenResponse(boolean  status){
            this.response=status;
        }
        public final boolean response;
    }

    public class gracefulDegradationEvent{
        public gracefulDegradationEvent( String eventType, boolean mediaStatus){
            this.eventType=eventType;
            this.eventStatus=mediaStatus;
        }
        public final  String eventType;
        public final  boolean eventStatus;
    }

    public class voQualityIndex{
        public voQualityIndex(int reason, int index){
            this.reason=reason;
            this.index=index;
        }
        public final int reason;
        public final int index;
    }
}
