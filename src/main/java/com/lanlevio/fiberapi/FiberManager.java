/*
 * FiberManager wraps the native bjnapi object that runs meetings, audio, video, presentation and
 * logging, and keeps local mute, hangup and screen-format flags beside it. Most calls to the
 * native layer are skipped when BuildConfig.SIMULATOR_BUILD is set. init must run first: it stores
 * the context and callback handler, creates ClientThread and SipThread, computes the screen
 * format, initializes the native layer and fetches the ScreenRecorder. Connect, speaker-mute and
 * presentation methods read objects that are only set there. RenderView surface callbacks send
 * surface events to the render-surface methods.
 */
package com.lanlevio.fiberapi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import com.lanlevio.api.bjnapi;
import com.lanlevio.fbrapp.BuildConfig;
import com.lanlevio.fbrapp.ClientThread;
import com.lanlevio.fbrapp.SipThread;
import com.lanlevio.fbrapp.srceenrecorder.ScreenRecorder;
import com.lanlevio.fbrapp.utils.MediaStreamsState;
import com.lanlevio.fbrapp.utils.TurnServInfo;
import com.lanlevio.fbrapp.utils.VideoStreamConstraints;
import com.lanlevio.fbrapp.utils.VideoStreamInfo;
import com.lanlevio.fbrapp.videorender.RenderView;
import com.microsoft.intune.mam.client.content.pm.MAMPackageManagement;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;

public class FiberManager implements Fiber {

    private static final String TAG = FiberManager.class.getName();

    /**
     * The static block compares this against the primary ABI name; a name containing "arm" skips
     * the two extra native libraries.
     */
    private static final String ARM_ABI_TYPE = "arm";

    private Surface renderSurface = null;
    /**
     * Holds the last surface given to setRemoteContentRenderSurface; the presentation callback's
     * removeSurface sets it back to null.
     */
    private Surface presentationSurface = null;

    private boolean videoSrcMute = false;
    /**
     * Written by setAudioOnlyMode when audio-only mode is entered, keeping the video mute state
     * the caller gave at that moment.
     */
    private boolean videoSrcMuteBeforeAudioOnly = false;
    private boolean audioSrcMute = false;
    private boolean headsetMode = false;
    /**
     * Set by muteSpeaker when no meeting is in progress, and cleared by it during a meeting.
     * pendingSpeakerMuteState holds the requested mute value until then.
     */
    private boolean pendingSpeakerMute = false;
    private boolean pendingSpeakerMuteState = false;
    private boolean camSwitchInProgress = false;
    /**
     * Set by endMeeting(false) and cleared when a new connect starts; endMeeting(true) sets
     * softHangUpInProgress instead.
     */
    private boolean hangupInProgress = false;
    private boolean softHangUpInProgress = false;
    /**
     * setScreenResolution sets exactly one of these two flags to true, because its two branches
     * test opposite conditions on the same ratio.
     */
    private boolean screenFormat16by9 = false;
    private boolean screenFormat4by3 = false;
    private boolean audioReceiveMute = false;
    private boolean externalDeviceChangeMode = false;
    private boolean audioCaptureMode = false;
    private boolean noiseReductionMode = false;
    /**
     * Maps a stream source id to its surface. Only one surface is kept per id, so a second put for
     * the same id replaces the first.
     */
    private final HashMap<Long, Surface> ssrcSurfaces = new HashMap<>();
    /**
     * Width and height that setScreenResolution derives from the display metrics, after
     * normalizing them to a 16:9 or 4:3 shape.
     */
    private int deviceScreenWidth = 0;
    private int deviceScreenHeight = 0;

    /**
     * Name of the log folder created under the external storage directory by
     * getStorageFilePathForLog.
     */
    private static final String RALNOREN_RESOURCE_FOLDER = "FiberLogs";

    private bjnapi mBjnApi;
    /**
     * Gates createLogFolder. init creates the folder, so setStoragePermission(true) must come
     * before init for the folder to be made then.
     */
    private boolean storagePermission = false;
    /**
     * Last angle stored by setCameraOrientation or updateCameraOrientation; setCameraOrientation
     * uses it to skip repeated angles.
     */
    private int  cam_angle = 0;

    private Context mApplicationContext = null;
    private Handler mFiberHandler;
    private ClientThread mClientThread = null;
    private SipThread mSipThread = null;


    public boolean isPendingSpeakerMute() {
        return pendingSpeakerMute;
    }

    public void setPendingSpeakerMute(boolean pendingSpeakerMute) {
        this.pendingSpeakerMute = pendingSpeakerMute;
    }
    public boolean isHangupInProgress() {
        return hangupInProgress;
    }

    public void setHangupInProgress(boolean hangupInProgress) {
        this.hangupInProgress = hangupInProgress;
    }

    public boolean isSoftHangUpInProgress() {
        return softHangUpInProgress;
    }

    public void setSoftHangUpInProgress(boolean softHangUpInProgress) {
        this.softHangUpInProgress = softHangUpInProgress;
    }
    /**
     * Returns null in simulator builds, because the constructor creates mBjnApi only outside them.
     */
    public bjnapi getBjnApi() {
        return mBjnApi;
    }


    /**
     * Returns the handler given to init, or the one set later by setCallBackhandler.
     */
    public Handler getMainHandler() {
        return mFiberHandler;
    }


    /**
     * When non-empty, pushed to the native layer before every connect attempt.
     */
    private String mCustomConfigXML;

    static {
       // Runs once when the class loads. Simulator builds load no native library at all.
       if (!BuildConfig.SIMULATOR_BUILD) {
           try {
               String[] supportedABIs = Build.SUPPORTED_ABIS;
               // Only the first entry of SUPPORTED_ABIS, the primary ABI, is checked. "arm64-v8a"
               // contains "arm", so only native-lib loads; "x86_64" does not, so dvclient and
               // fiber load first.
               if (supportedABIs != null && !supportedABIs[0].contains(ARM_ABI_TYPE)) {
                   System.loadLibrary("dvclient");
                   System.loadLibrary("fiber");
               }
               System.loadLibrary("native-lib");
           } catch (UnsatisfiedLinkError ule) {
                   Log.e(TAG, "Error while running unit test " + ule.getLocalizedMessage());
           }
       }
    }

    /**
     * Only creates the native wrapper. Threads, context and handler wait until init is called.
     */
    public FiberManager() {
        if (!BuildConfig.SIMULATOR_BUILD) {
            mBjnApi = new bjnapi();
        }
    }

    public void setCustomConfigXML(String config) {
        mCustomConfigXML = config;
    }

    @Override
    public int  init(Context appActivity, Handler callBackHndler, String host, String configFilePath, String appName, int eventFilter) {
        Log.i(TAG," init FiberManager ");
        Log.i(TAG," OS build version : "+Build.VERSION.SDK_INT);
        Log.i(TAG," OS build release : "+ Build.VERSION.RELEASE);
        // Fallback version reported to the native layer when the package lookup below fails.
        String appVersion = "1.0";

        // Returns 0 before changing any state when the context or handler is missing; a successful
        // run returns 1.
        if (appActivity == null || callBackHndler == null) {
            Log.e(TAG,"Input Arguments are null");
            return 0;
        }

        mApplicationContext = appActivity;
        mFiberHandler = callBackHndler;
        mClientThread = new ClientThread(this);
        mSipThread = new SipThread(this);
        // Must follow the assignment of mApplicationContext, because setScreenResolution reads the
        // display metrics through it.
        setScreenResolution();

        try {
            // Reads the app's versionName through the Intune MAM package-management wrapper; a
            // NameNotFoundException keeps the "1.0" fallback.
            final PackageInfo pInfo = MAMPackageManagement.getPackageInfo(appActivity.getPackageManager(), appActivity.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Unable to get the Application Version Info.");
        }

        // Called only for its side effect of creating the log folder; the path it returns is
        // discarded.
        getStorageFilePathForLog();

        // Gives the slash-separated class name, e.g. "com/lanlevio/fbrapp/ClientThread", which is the
        // form JNI uses to look up classes.
        final String interfaceName = (ClientThread.class.getName()).replace(".", "/");
        // mClientThread is passed as the native callback object, together with its JNI-style class
        // name built above.
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.initialize(mApplicationContext, interfaceName, mClientThread, appActivity.getPackageName(), appActivity.getAssets(), appVersion, configFilePath, true, host, appName, eventFilter);

        // Both threads are started only after the native initialize call has been made.
        mSipThread.start();
        mClientThread.start();
        // Presentation methods use this recorder instance, so they depend on init having run.
        mScreenRecorder = ScreenRecorder.getInstance();

        return 1;
    }

    @Override
    public void connectMeetingWithPairingCode(String configUri, String pairingUri, TurnServInfo[] turnServers, String[] featureList,
                                              boolean firstCallFlag, boolean secondCallFlag, boolean thirdCallFlag,
                                              String callOption, boolean fourthCallFlag, boolean fifthCallFlag) {
        // The proxy comes from the JVM system properties. For example, host "proxyhost" with port
        // "8080" becomes "proxyhost:8080", and a host with no port is used as it is.
        String proxy = System.getProperty("https.proxyHost");
        Log.i(TAG, "Connecting meeting with pairing code");
        // Route the call through the configured HTTPS proxy, if any
        if (proxy != null && !proxy.isEmpty()) {
            String proxyPort = System.getProperty("https.proxyPort");
            if (proxyPort != null && !proxyPort.isEmpty()) {
                proxy = proxy + ":" + proxyPort;
            }
        } else {
            // With no proxy host, the empty string keeps the httpproxy parameter out of the URI
            // built below.
            proxy = "";
        }
        if (pairingUri != null) {
            // For pairing URI P and the proxy above, the result is
            // "P;transport=TLS;httpproxy=proxyhost:8080". Without a proxy it is just
            // "P;transport=TLS".
            String tlsUri = pairingUri + ";transport=TLS";
            String meetingUri = !proxy.isEmpty() ? tlsUri + ";httpproxy=" + proxy : tlsUri;
            // A connect request made while a meeting is in progress is logged and dropped; no
            // configuration is sent.
            if (!mClientThread.isMeetingInProgress()) {
                Log.i(TAG, "Joining meeting with uri = " + meetingUri);
                // Clears the flag left by an earlier hard hangup so the new call does not start in
                // the hangup state.
                hangupInProgress = false;
                if (!BuildConfig.SIMULATOR_BUILD) {
                    // The custom XML and the call config are applied before connectCall, on every
                    // connect attempt.
                    if (mCustomConfigXML != null && !mCustomConfigXML.isEmpty()) {
                        mBjnApi.setCustomConfigXML(mCustomConfigXML);
                    }
                    setNewCallConfig(configUri, featureList);
                    mBjnApi.connectCall(meetingUri, turnServers, firstCallFlag, secondCallFlag, thirdCallFlag, callOption, fourthCallFlag, fifthCallFlag);
                } else {
                    // Simulator builds post a message with code 3 to the callback handler instead
                    // of connecting.
                    Message message = mFiberHandler.obtainMessage(3);
                    mFiberHandler.sendMessage(message);
                }
            } else {
                Log.i(TAG, "meeting already in progress, Ignored Connect Meeting");
            }
        } else {
            // A null pairing URI is only logged; no state changes.
            Log.i(TAG, "Invalid PairingCode passed");
        }
    }


    /**
     * Form with the display name first and the SIP ip after the TURN servers; the ip is handed on
     * as the config uri of the other form.
     */
    public void connectMeetingWithPairingCode(String displayName, String pairingUri, TurnServInfo[] turnServers, String sipIp,
                                              String[] featureList, boolean firstCallFlag, boolean secondCallFlag,
                                              boolean thirdCallFlag, String callOption, boolean fourthCallFlag,
                                              boolean fifthCallFlag) {
        // displayName is used only in this log line; sipIp is passed on as the other form's
        // configUri.
        Log.i(TAG, "connectMeetingWithPairingCode called for " + displayName);
        connectMeetingWithPairingCode(sipIp, pairingUri, turnServers, featureList, firstCallFlag, secondCallFlag,
                                      thirdCallFlag, callOption, fourthCallFlag, fifthCallFlag);
    }

    @Override
    public void playAudioFile(String filePath, boolean loop) {
        Log.i(TAG,"playAudioFile");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.playAudioFile(filePath, loop);
    }

    @Override
    public void stopAudioFile() {
        Log.i(TAG,"stopAudioFile");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.stopAudioFile();
    }

    @Override
    public void requestAudioFocus() {
        // These audio-focus and audio-conference calls are forwarded without the simulator check
        // the other forwarding methods use.
        mBjnApi.requestAudioFocus();
    }

    @Override
    public void clearAudioFocus() {
        mBjnApi.clearAudioFocus();
    }

    @Override
    public void initializeAudioConference() {
        Log.i(TAG,"initializeAudioConference called");
        mBjnApi.initializeAudioConference();
    }

    @Override
    public void deInitializeAudioConference() {
        Log.i(TAG,"deInitializeAudioConference called");
        mBjnApi.deInitializeAudioConference();
    }

    @Override
    public void selectAudioConference(String conferenceName, String serverAddress, boolean enable) {
        mBjnApi.selectAudioConference(conferenceName, serverAddress, enable);
    }

    @Override
    public void setGracefulEventNotificationFilter(HashMap<String, Boolean> eventFilterList) {
        Log.i(TAG, "setGracefulEventNotificationFilter api called");

    }
    @Override
    public void headsetMode(boolean mode) {
        Log.i(TAG, "headsetMode api called: " + mode);
        // Only the local flag is updated; no native call is made here.
        headsetMode = mode;
    }

    @Override
    public void applyMuteStates(final boolean muteAudio, final boolean muteVideo) {
        // Updates the local flags only. setMediaStreamsDirections is the method that sends mute
        // state to the native layer.
        videoSrcMute = muteVideo;
        audioSrcMute = muteAudio;
        Log.i(TAG, "applyMuteStates api called"
                           + "muteAudio=" + audioSrcMute
                           + " muteVideo=" + videoSrcMute);
    }

    @Override
    public void muteSpeaker(boolean mute) {
        // Requires init, because mClientThread is created there. Outside a meeting the request is
        // stored as pending for later; inside one, any pending request is cleared.
        if (!mClientThread.isMeetingInProgress()) {
            pendingSpeakerMuteState = mute;
            pendingSpeakerMute = true;
            Log.i(TAG, "MuteSpeaker will be called once call gets connected. mute: " + mute);
        } else {
            Log.i(TAG, "MuteSpeaker api called. mute: " + mute);
            pendingSpeakerMute = false;
        }
    }

    @Override
    public boolean isSequinCapable() {
        return mBjnApi.isSequinCapable();
    }

    @Override
    public String[] getGenTokenParams() {
        // The simulator result is a one-element array whose only entry is null.
        if (BuildConfig.SIMULATOR_BUILD) {
            return new String[1];
        } else {
            Object params[] = mBjnApi.getGenTokenParams();
            // Copies the native Object[] into a String[]; Arrays.copyOf throws ArrayStoreException
            // if any element is not a String.
            return Arrays.copyOf(params, params.length, String[].class);
        }
    }

    @Override
    public boolean setMediaStreamsDirections(MediaStreamsState state) {
        Log.i(TAG, "setMediaStreamsDirections api called");

        // The local mute flags are the inverse of the send flags: videoSend false gives
        // videoSrcMute true.
        videoSrcMute = !state.videoSend;
        audioSrcMute = !state.audioSend;
        camSwitchInProgress = false;

        if (BuildConfig.SIMULATOR_BUILD) {
            return true;
        } else {
            // The last native argument is the negation of contentSendReceive; simulator builds
            // report success without any native call.
            return mBjnApi.setMediaStreamsDirections(state.audioSend, state.audioReceive,
                                                     state.videoSend, state.videoReceive,
                                                     !state.contentSendReceive);
        }
    }

    @Override
    public void logForCrashReporting(String logMessage){
        mClientThread.logForCrashReporting(logMessage);
    }

    @Override
    public boolean setAudioDevices(String inputProductName, String outputProduct) {
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.setAudioDevices(inputProductName, outputProduct);
        // Reports true in both builds; the outcome of the native call is not passed back.
        return true;
    }

    @Override
    public void endMeeting(boolean softHangUp) {
        Log.i(TAG,"endMeeting api called");
        // Mute flags are reset before the native hangup. Neither hangup flag is cleared here;
        // connect clears hangupInProgress, and the setters clear either one.
        audioSrcMute = false;
        videoSrcMute = false;
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.hangupCall();
        if (!softHangUp)
            hangupInProgress = true;
        else
            softHangUpInProgress = true;
    }

    @Override
    public void setRemoteContentRenderSurface(Surface surface) {
        // Null is forwarded as well; the presentation surface callback uses null to detach the
        // content window.
        Log.i(TAG, "setRemotePresentationSurface api called " + surface);
        presentationSurface = surface;
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.setRemoteContentWindow(presentationSurface);
    }

    @Override
    public void setLocalVideoRenderSurface(Surface surface) {
        Log.i(TAG, "setRemoteRenderWindow api called");
        // Unlike the remote-surface methods, this forwards the surface without a null check.
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.setLocalVideoRenderWindow(surface);
    }

    /***
     * Calls the API to set screen content for the remote participant based on screen surface index.
     * @param index - remote screen index for which surface is applied
     * @param screen - surface to apply to the remote screen
     */
    @Override
    public void setRemoteVideoRenderSurface(int index, Surface screen) {
        Log.i(TAG, "setRemoteRenderWindow api called");
        // Null surfaces are ignored, so a null screen never reaches the native layer.
        if (!BuildConfig.SIMULATOR_BUILD && screen!= null) {
            mBjnApi.setRemoteVideoRenderWindow(index, screen);
        }
    }

    @Override
    public void removeRemoteVideoRenderSurface(Surface surface) {
        Log.i(TAG,"removeRemoteVideoRenderSurface api called");
        if (!BuildConfig.SIMULATOR_BUILD && surface != null) {
            mBjnApi.removeRemoteVideoRenderWindow(surface);
        }
    }

    /***
     * Binds a render surface to a remote stream source id instead of a remote screen index.
     * @param ssrc - stream source id
     * @param surface - surface to apply to that stream
     */
    public void setRemoteVideoRenderSurfaceBySSRC(long ssrc, Surface surface) {
        // Records the mapping only; this method makes no native call.
        Log.i(TAG, "setRemoteVideoRenderSurfaceBySSRC api called ssrc=" + ssrc);
        if (surface != null) {
            ssrcSurfaces.put(ssrc, surface);
        }
    }

    public void removeRemoteVideoRenderSurfaceBySSRC(long ssrc, Surface surface) {
        Log.i(TAG, "removeRemoteVideoRenderSurfaceBySSRC api called ssrc=" + ssrc);
        // The map entry is removed only when this surface is the one registered for that id. For
        // example, with id 5 mapped to A, removing (5, B) keeps 5→A but still asks the native
        // layer to remove B.
        if (surface != null && surface.equals(ssrcSurfaces.get(ssrc))) {
            ssrcSurfaces.remove(ssrc);
        }
        if (!BuildConfig.SIMULATOR_BUILD && surface != null) {
            mBjnApi.removeRemoteVideoRenderWindow(surface);
        }
    }

    /***
     * Calls the API to remove the given render surface.
     * @param screen - surface which is removed from the screen
     */
    @Override
    public void removeLocalVideoRenderWindow(Surface screen) {
        Log.i(TAG, "removeLocalVideoRenderWindow api called");
        // Null surfaces are skipped, as in the remote-surface removal.
        if (!BuildConfig.SIMULATOR_BUILD && screen != null) {
            mBjnApi.removeRemoteVideoRenderWindow(screen);
        }
    }

    @Override
    public void resumeAudioEngine(){
        Log.i(TAG,"resumeAudioEngine");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.resumeAudioEngine();
    }

    public void pauseAudioEngine(){
        Log.i(TAG,"pauseAudioEngine");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.pauseAudioEngine();
    }

    @Override
    public void stopPresentation(){
        // The recorder stops before the native presentation stops, and startPresentation starts it
        // after the native one. The recorder therefore runs only while the native presentation is
        // started.
        mScreenRecorder.stopScreenRecorder();
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.stopPresentation();
    }

    @Override
    public void startPresentation(){
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.startPresentation();
        mScreenRecorder.startScreenRecorder();
    }

    @Override
    public void startContentShare() {
        // Starts the native presentation without touching the screen recorder; stopContentShare is
        // its counterpart.
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.startPresentation();
    }

    @Override
    public void stopContentShare() {
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.stopPresentation();
    }

    @Override
    public void requestPresentationToken() {
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.requestPresentationToken();
    }

    @Override
    public void releasePresentationToken() {
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.releasePresentationToken();
    }

    @Override
    public boolean enableLogging(boolean enable) {
        Log.i(TAG, "Enable Native Logging based on the storage permission " + enable);
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.enableLogging(enable);
        // Returns true in both builds, whatever the native layer does.
        return true;
    }

    public void disableLogging() {
        // Same native call as enableLogging(false), without its log line.
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.enableLogging(false);
    }

    @Override
    public void releaseLogFile() {
        Log.i(TAG,"releaseLogFile");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.releaseNativeLogFile();
    }

    @Override
    public void restartLogging() {
        // storagePermission is only logged here; the native restart does not receive it.
        Log.i(TAG, "Enable Native Logging based on the storage permission " + storagePermission);
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.restartNativeLogging();
    }

    @Override
    public void updateClientInfo(String jsonString) {
        // The current native client info is read first, so an identical JSON string causes no
        // update and a null string is never sent.
        String clientInfo = mBjnApi.getClientInfo();
        Log.i(TAG, "updateClientInfo : " + jsonString);

        if ((jsonString != null) && !jsonString.equals(clientInfo)) {
            mBjnApi.updateClientInfo(jsonString);
        }
    }

    @Override
    public String getClientInfo() {
        Log.i(TAG, "getClientInfo");
        return mBjnApi.getClientInfo();
    }

    @Override
    public String getUserAgent() {
        Log.i(TAG, "getUserAgent");
        return mBjnApi.getUserAgent();
    }

    @Override
    public boolean uploadLogFile(String url, String path) {
        Log.i(TAG, "uploadLogFile api called"
                           + "url=" + url
                           + "filepath=" + path);
        return false;
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    @Override
    public void setNewCallConfig(String uri, String[] featureList) {
        // The native call takes the feature list first and the URI second, the reverse of this
        // method's parameters.
        Log.i(TAG, "enableFeatures api called");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.setNewCallConfig(featureList, uri);
    }

    @Override
    public void setAudioOnlyMode(boolean enable, boolean videoMuted) {
        Log.i(TAG, "setAudioOnlyMode api called"
                           + "enableAudioOnly=" + enable
                           + " isVideoSrcMuted=" + videoMuted);

        // Entering audio-only saves the caller's video mute state and forces video muted. Leaving
        // it takes the state from the argument, not from the saved value. For example, (true,
        // false) gives saved=false and mute=true; then (false, false) gives mute=false.
        if (enable) {
            videoSrcMuteBeforeAudioOnly = videoMuted;
            videoSrcMute = true;
        }
        else {
            videoSrcMute = videoMuted;
        }
    }
    /***
     * Passes the remote video stream states and their constraints to the native layer.
     * @param streamsInfo - remote video stream states
     * @param videoConstraints - video constraint restrictions
     */
    @Override
    public void updateVideoStreamsState(VideoStreamInfo[] streamsInfo, VideoStreamConstraints[][] videoConstraints){
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.updateVideoStreamsState(streamsInfo, videoConstraints);
    }

    /***
     * This API is called when the video orientation is changed in the client
     * @param orientationAngle - device orientation angle
     */
    @Override
    public void setCameraOrientation(int orientationAngle) {
        Log.i(TAG, "setCameraOrientation api called  angle = " + orientationAngle);
        // Repeating the stored angle returns early; a new angle is only stored, and no native call
        // is made.
        if(orientationAngle == cam_angle) {
            Log.i(TAG, "orientation angle same as before, not calling native api");
            return;
        }
        cam_angle = orientationAngle;
    }

    @Override
    public void updateCameraOrientation(int orientationAngle) {
        Log.i(TAG, "updateCameraOrientation api called  angle = " + orientationAngle);
        // Stores the angle even when it equals the previous one.
        cam_angle = orientationAngle;
    }

    @Override
    public void enableAudioEngine(boolean enable) {
        Log.i(TAG,"enableAudioEngine api called");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.enableAudioEngine(enable);
    }

    @Override
    public void enableAudioDebug() {
        Log.i(TAG,"enableAudioDebug api called");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.enableAudioDebug();
    }

    @Override
    public void disableAudioDebug() {
        Log.i(TAG,"disableAudioDebug api called");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.disableAudioDebug();
    }

    public void setCallBackhandler(Handler mainThreadHandler){
        Log.i(TAG,"setCallBackhandler api called");
        // Replaces the handler returned by getMainHandler and used for the simulator connect
        // message.
        mFiberHandler = mainThreadHandler;
    }

    @Override
    public void setParticipantGuid(String guid){
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.setParticipantGuid(guid);
    }

    @Override
    public void registerRemoteEvent(String eventName, int eventId, String eventSource, String eventData) {
        Log.i(TAG, "registerRemoteEvent api called event name=" + eventName);
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.registerRemoteEvent(eventName, eventId, eventSource, eventData);
    }

    @Override
    public void subscribeRemoteEvent(String eventName, String eventData) {
        Log.i(TAG, "subscribeRemoteEvent api called event name=" + eventName);
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.subscribeRemoteEvent(eventName, eventData);
    }

    @Override
    public void unSubscribeRemoteEvent(String eventName) {
        Log.i(TAG, "unSubscribeRemoteEvent api called event name=" + eventName);
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.unSubscribeRemoteEvent(eventName);
    }

    @Override
    public void provideUVCCameraData(byte[] input, int rotation, int width, int height, int frameType){

        // input must be non-null, because its length is read for the native call.
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.incomingExternalCameraFrame(input, rotation, width, input.length, frameType, 0);
    }

    @Override
    public void provideScreenData(ByteBuffer screenDataBuf, int screenWidth,
                                  int screenHeight, int angle,
                                  long ts) {
        // The timestamp ts is not forwarded; the native call receives 0 in that position.
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.incomingScreenFrame(screenDataBuf, screenWidth, screenHeight, angle, 0);
    }

    @Override
    public RenderView.FiberSurfaceCallback getPresentationSurfaceCallback() {
        return mPresentationSurfaceCallback;
    }


    @Override
    public void muteVideo() {
        Log.i(TAG, "muteVideo api called");
        // Changes only the local flag, and only when video is not already muted;
        // camSwitchInProgress is cleared at the same time.
        if (!videoSrcMute) {
            videoSrcMute = true;
            camSwitchInProgress = false;
        }else
            Log.i(TAG, "Video is already Muted, Ignoring muteVideo");
    }

    @Override
    public void detectedNetworkEvent() {
        Log.i(TAG, "detectedNetworkEvent api called");
    }

    @Override
    public void handleNetworkEvent(boolean connected) {
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.handleNetworkEvent(connected);
    }

    @Override
    public void initializeVideoEffects(){
        Log.i(TAG, "initializeVideoEffects");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.initializeVideoEffects();

    }
    @Override
    public void enableBlur(){
        Log.i(TAG, "enableBlur");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.enableBlur();
    }
    @Override
    public void setBlurLevel(int level){
        Log.i(TAG, "Set Blur level to " + level);
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.setBlurLevel(level);

    }
    @Override
    public void disableBlur() {
        Log.i(TAG,"disableBlur");
        if (!BuildConfig.SIMULATOR_BUILD)
            mBjnApi.disableBlur();
    }

     @Override
     public void setMaxResolution(int width, int height, boolean useActualDimension) {
         // Forwarded without the simulator check, like updateConfigXML below.
         mBjnApi.setMaxResolution(width, height, useActualDimension);
     }


    @Override
    public void updateConfigXML(String configXML)
    {
      mBjnApi.updateConfigXML(configXML);
    }

    @Override
    public void provideRGBCameraData(ByteBuffer byteBuffer, int rotation, int width, int height, int frameType, int angle, long timestamp){
        // RGB and YUV frames share one native entry point. The RGB form passes a single buffer,
        // plane stride 0, null chroma planes and 0 in place of the timestamp.
        if (!BuildConfig.SIMULATOR_BUILD)
        mBjnApi.incomingCameraFrame(byteBuffer, 0, null, null, 0, 0, rotation, width, height, frameType, angle, 0);
    }
    @Override
    public void provideYUVCameraData(ByteBuffer yPlane, int yPlaneStride, ByteBuffer uPlane, ByteBuffer vPlane, int rotation, int width, int height, int subsampleRatio, int angle, int stride, long timestamp){
        // The three planes and the Y stride are forwarded; the timestamp is replaced by 0.
        if (!BuildConfig.SIMULATOR_BUILD)
        mBjnApi.incomingCameraFrame(yPlane, yPlaneStride, uPlane, vPlane, rotation, width, height, subsampleRatio, angle, 0, stride, 0);
    }


    public void provideYUVCameraData(ByteBuffer yPlane, int yPlaneStride, ByteBuffer uPlane, ByteBuffer vPlane, int rotation, int width, int height, int subsampleRatio, int angle, int stride, long timestamp, boolean highResSelfView){
        // The native frame call has no resolution flag; the self-view resolution is capped through
        // setMaxResolution.
        provideYUVCameraData(yPlane, yPlaneStride, uPlane, vPlane, rotation, width, height, subsampleRatio, angle, stride, timestamp);
    }

    public void provideYUVScreenData(ByteBuffer yPlane, int yPlaneStride, ByteBuffer uPlane, ByteBuffer vPlane, int rotation, int width, int height, int subsampleRatio, int angle, int stride, long timestamp){
        // The native layer takes screen frames only as one RGBA buffer (provideScreenData), so
        // YUV screen frames are not passed on.
        Log.d(TAG, "provideYUVScreenData " + width + "x" + height);
    }

    /**
     * This group of methods only updates local flags and logs; none of them calls the native
     * layer.
     */
    public void enableExternalDeviceChangeMode(boolean enable) {
        Log.i(TAG, "enableExternalDeviceChangeMode api called: " + enable);
        externalDeviceChangeMode = enable;
    }

    public void muteAudioReceive(boolean mute) {
        Log.i(TAG, "muteAudioReceive api called: " + mute);
        audioReceiveMute = mute;
    }

    public void configureNoiseReductionPaths() {
        Log.i(TAG, "configureNoiseReductionPaths api called");
    }

    public void enableAudioCaptureMode() {
        Log.i(TAG, "enableAudioCaptureMode api called");
        audioCaptureMode = true;
    }

    public void disableAudioCaptureMode() {
        Log.i(TAG, "disableAudioCaptureMode api called");
        audioCaptureMode = false;
    }

    public void enableNoiseReductionMode() {
        Log.i(TAG, "enableNoiseReductionMode api called");
        noiseReductionMode = true;
    }

    public void disableNoiseReductionMode() {
        Log.i(TAG, "disableNoiseReductionMode api called");
        noiseReductionMode = false;
    }

    @Override
    public void updateLocalVideoSettings(Boolean isMirrored)
    {
        if (!BuildConfig.SIMULATOR_BUILD)
           mBjnApi.updateLocalVideoRendererSettings(isMirrored);
    }

    @Override
    public void initPresentation(MediaProjection mediaProjection, Context context, Handler backEndHandler) {
        // Requires init, because mScreenRecorder is assigned there; this manager is handed to the
        // recorder.
        mScreenRecorder.initScreenRecorder(mediaProjection, context, backEndHandler, this);
    }
    @Override
    public void onOrientationChange(){
        mScreenRecorder.onOrientationChange();
    }
    @Override
    public void deinitPresentation() {
        mScreenRecorder.deinitScreenRecorder();
    }

    /**
     * Stays null until init assigns the ScreenRecorder instance.
     */
    private ScreenRecorder mScreenRecorder = null;


    /**
     * Surfaces from this callback always bind to remote screen index 0, and removal skips null
     * surfaces.
     */
    private RenderView.FiberSurfaceCallback mRemoteSurfaceCallback = new RenderView.FiberSurfaceCallback() {
        @Override
        public void setSurface(Surface s) {
            setRemoteVideoRenderSurface(0,s);
        }
        @Override
        public void removeSurface(Surface s) {
            removeRemoteVideoRenderSurface(s);
        }
    };

    /**
     * Removal passes null instead of the surface, which clears presentationSurface and the native
     * content window.
     */
    private RenderView.FiberSurfaceCallback mPresentationSurfaceCallback = new RenderView.FiberSurfaceCallback() {
        @Override
        public void setSurface(Surface s) {
            setRemoteContentRenderSurface(s);
        }
        @Override
        public void removeSurface(Surface s) {
            setRemoteContentRenderSurface(null);
        }
    };

    @Override
    public RenderView.FiberSurfaceCallback getRenderSurfaceCallback() {
        return mRemoteSurfaceCallback;
    }

    public static final String MEDIA_TYPE_VIDEO = "VIDEO";
    public static final String MEDIA_TYPE_AUDIO = "AUDIO";
    public static final String MEDIA_TYPE_CONTENT = "CONTENT";

    private void createLogFolder(String path) {
        // Without permission no folder is made. With permission, the boolean result of mkdirs is
        // ignored, so an existing or uncreatable folder is not reported.
        if (storagePermission) {
            File folder = new File(path);
            folder.mkdirs();
        } else {
            Log.e(TAG, "No permission to create a folder for logs currently");
        }
    }

    private String getStorageFilePathForLog() {
        // Builds the external storage directory, a separator and "FiberLogs", for example
        // "root/FiberLogs", and tries to create the folder before returning the path.
        StringBuilder path = new StringBuilder();
        path.append(Environment.getExternalStorageDirectory());
        path.append(File.separator);
        path.append(RALNOREN_RESOURCE_FOLDER);
        String pathStr = path.toString();
        createLogFolder(pathStr);
        return pathStr;
    }

    @Override
    public void setStoragePermission(boolean permissionGranted) {

        storagePermission = permissionGranted;
    }

    public void setScreenResolution() {
        // Requires mApplicationContext, so it only works once init has stored the context.
        DisplayMetrics metricsBefore = mApplicationContext.getResources().getDisplayMetrics();
        int actualScreenWidth = metricsBefore.widthPixels;
        int actualScreenHeight = metricsBefore.heightPixels;
        String orientationMode = null;
        float screenResolutinRatio = 0;

        // A square screen counts as landscape, because width < height is false.
        if((actualScreenWidth < actualScreenHeight)){
            orientationMode = "portrait";
        } else {
            orientationMode = "landscape";
        }

        Log.i(TAG, "setScreenResolution api called : Actual screen size of the device = "+actualScreenWidth+
                "X"+actualScreenHeight+" in orient mode "+orientationMode);

        // The ratio is long side over short side, times ten, and is truncated to an int in every
        // comparison. Portrait 1080x2340 gives 21.67, tested as 21.
        if(orientationMode == "landscape") {
           screenResolutinRatio = (((float) actualScreenWidth / actualScreenHeight)) * 10;
        }
        if(orientationMode == "portrait") {
            screenResolutinRatio = (((float) actualScreenHeight / actualScreenWidth)) * 10;
        }

        Log.i(TAG,"device screen ratio ="+screenResolutinRatio);
        // Ratios above 13 count as 16:9. Portrait 1080x2340 gives 21, so width = 16*1080/10 = 1728
        // and height = 9*1728/16 = 972. Height comes from the new width, so the pair is exactly
        // 16:9.
        if((int)screenResolutinRatio > 13) {
            screenFormat16by9 = true;
            screenFormat4by3 = false;
            if (orientationMode == "portrait" && ((int) screenResolutinRatio != 17)) {
                actualScreenWidth = 16 * actualScreenWidth / 10;
                actualScreenHeight = 9 * actualScreenWidth / 16;
            }
            // Portrait 1080x1920 gives 17, so the sides are swapped to a landscape 1920x1080
            // instead of being rescaled.
            if (orientationMode == "portrait" && ((int) screenResolutinRatio == 17)) {
                int temp = actualScreenHeight;
                actualScreenHeight = actualScreenWidth;
                actualScreenWidth = temp;
            }
            Log.i(TAG,"screen format of the device is 16:9 with landscape resolution ="+
                    + actualScreenWidth +"X"+ actualScreenHeight);
        }
        // Ratios of 13 or less count as 4:3. Portrait 1200x1500 gives 12, so width = 4*1200/10 =
        // 480 and height = 3*480/4 = 360. Landscape sizes keep their values.
        if((int)screenResolutinRatio <= 13) {
            screenFormat16by9 = false;
            screenFormat4by3 = true;
            if (orientationMode == "portrait" && ((int) screenResolutinRatio != 13)) {
                actualScreenWidth = 4 * actualScreenWidth / 10;
                actualScreenHeight = 3 * actualScreenWidth / 4;
            }
            // Portrait 1536x2048 gives 13, so the sides are swapped to 2048x1536.
            if (orientationMode == "portrait" && ((int) screenResolutinRatio == 13)) {
                int temp = actualScreenHeight;
                actualScreenHeight = actualScreenWidth;
                actualScreenWidth = temp;
            }

            Log.i(TAG,"screen format of the device is 4:3 with landscape resolution="
                    + actualScreenWidth +"X"+ actualScreenHeight);
        }
        // The stored values are the dimensions after the rescale or swap above, not the raw
        // display metrics.
        deviceScreenWidth = actualScreenWidth;
        deviceScreenHeight = actualScreenHeight;
    }

    @Override
    public String getRequiredMeetingAttributes() {
        Log.i(TAG, "getRequiredMeetingAttributes called");
        // Forwarded without the simulator check.
        return mBjnApi.getRequiredMeetingAttributes();
    }

}
