/*
 * Runs the meeting's local camera. The constructor picks a front, back or external USB camera from
 * a CameraCache. The class switches the active camera on and off and keeps the video-send
 * direction in MediaStreamsController in step. Mute, hold, screen lock, suspend/resume and
 * proximity requests (from CameraPowerSaver) all pass through a shared set of flags:
 * cameraInterfaceEnabled, cameraDisabled, localMuted, onHold, screenLocked and remoteMuted.
 * Hardware changes go to whichever camera currentCamera names, through turnCameraState. Camera
 * changes and USB-detach recovery both go through switchCamera. If the cache reports no cameras,
 * the constructor only sets noCameras and turns the interface off, leaving the cameras, the
 * capture config and the listener list unassigned.
 */
package app.camera.control;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.View;

import com.lanlevio.fbrapp.camera.Camera;
import com.lanlevio.fbrapp.camera.CameraCache;
import com.lanlevio.fbrapp.camera.CameraReference;
import com.lanlevio.fbrapp.camera.Capture;
import com.lanlevio.fbrapp.camera.ExternalCamera;
import com.lanlevio.fbrapp.camera.Resolution;
import com.lanlevio.fbrapp.utils.VideoCapabilityInfo;
import com.lanlevio.fiberapi.Fiber;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.push.socket.Listener;
import com.pelrarex.Base.util.OrientationUtil;
import com.serenegiant.usb.USBMonitor;

import app.ObservingDialogFragment;
import app.alerts.DateFormats;
import app.animation.AnimationCallback;
import app.branding.UserPreferences;
import app.meeting.listeners.MeetingListeners;
import app.meeting.event.RosterMarkerA;
import app.remote.call.BackgroundActionQueue;
import app.util.LogUtils;
import app.analytics.Analytics;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * responsible for manage Camera and interacting with Fiber callbacks
 * responsible for switching Cameras
 * responsible for start/stop the Camera upon request .
 */

public class CameraHandler<T extends View & AnimationCallback> implements MeetingListeners, RosterMarkerA, MeetingSession.CallStateListener, ExternalCamera.UVCCameraCB {

  public static final String LOG_TAG = "r";

  // 4:3 aspect ratio required for the HD capture size
  private static final float HD_SCREEN_RATIO = 4f / 3f;


  /**
   * Read from user settings at construction; together with a MEETME meeting type it lets
   * configureCapture pick an HD size, and it makes switchCamera reconfigure capture before every
   * internal switch.
   */
  public boolean hdEnabled;
  /**
   * Lower and upper bounds used by findHdSize: a candidate size must be at least minCapability's
   * max width/height and at most maxCapability's.
   */
  public VideoCapabilityInfo minCapability, maxCapability; //camera capabilities


  public ObservingDialogFragment hostState = null;
  public T view ;

  public boolean enabled = true;
  public boolean cameraInterfaceEnabled;

  public boolean screenLocked;
  public boolean localMuted;
  public boolean externalDeinitNeeded;
  public boolean cameraOn;

  public boolean cameraDisabled;

  public boolean noCameras;

  // Set while suspended; camera switching is refused until resumed
  public boolean switchLocked;
  /** Set while the meeting rejoins after a drop or switch. */
  public boolean reconnecting;

  public boolean cameraOff;
  public boolean autoEnable = true;
  public List<MeetingListeners.CameraListener> listeners;
  /**
   * Fallback target for recoverDeviceCamera; updated only when switchCamera actually changes
   * cameras.
   */
  public CameraReference previousCamera;
  public boolean pendingCameraStart;
  /**
   * The no-argument Handler binds to the Looper of the thread that constructs this object, so
   * switchDoneTask runs on that thread.
   */
  public Handler handler= new Handler();
  public Runnable switchDoneTask = this::onSwitchComplete;
  public BackgroundActionQueue audioControl;
  public boolean onHold;
  public MediaStreamsController mediaStreams;
  public CameraCache cameraCache;
  public Capture captureConfig;
  public MeetingSession meeting;
  public Camera internalCamera;
  public Activity activity;
  public ExternalCamera externalCamera;
  public Fiber fiber;
  /**
   * Decides which device turnCameraState drives, which preview getPreviewView returns, and what
   * recoverDeviceCamera checks for presence.
   */
  public CameraReference currentCamera;
  public UserPreferences settings;

  // Emits whether an HD capture resolution was selected
  public io.reactivex.rxjava3.subjects.BehaviorSubject<Boolean> cameraReadyStream = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(Boolean.FALSE);

  public boolean remoteMuted;
  /** Set when an event's intro/outro overlay turned the camera off; OutroOverlay restarts it at the end. */
  public boolean deferredStartPending;

  public CameraHandler(Activity activity, MeetingSession meeting, Fiber fiber, boolean cameraDisabled, boolean cameraInterfaceEnabled, MediaStreamsController callback, UserPreferences settings) {
    this.activity = activity;
    this.meeting = meeting;
    this.fiber=fiber;
    this.mediaStreams = callback;
    this.cameraInterfaceEnabled = cameraInterfaceEnabled;
    cameraCache = new CameraCache(activity,fiber);
    Map<String, String> fiberCameraNames = new HashMap<>();
    fiberCameraNames.put("Front Camera", this.activity.getString(R.string.front_cam));
    fiberCameraNames.put("Back Camera", this.activity.getString(R.string.back_cam));
    fiberCameraNames.put("External Camera", this.activity.getString(R.string.external_cam));
    cameraCache.setCamerasNamePrefix(new HashMap<>(fiberCameraNames));
    this.settings = settings;

    // With zero cameras, none of the camera fields below are assigned, and enableInterface later
    // refuses to turn the interface back on because noCameras is set.
    if(cameraCache.numberOfCameras()==0){
      LogUtils.logWithPid(LOG_TAG, "Number of cameras is 0, Unexpected most times");
      this.noCameras = true;
      this.cameraInterfaceEnabled = false;
    }else {
      boolean useBackCamera = false;
      currentCamera = cameraCache.getDefaultCamera();
      // The back camera is chosen only when the preference is set and either the device or the
      // interface is landscape.
      if (DateFormats.isBackCameraPreferred(activity)) {
        useBackCamera = this.meeting.orientationUtil.isLandscape(OrientationUtil.OrientationType.DEVICE)
            || this.meeting.orientationUtil.isLandscape(OrientationUtil.OrientationType.INTERFACE);
      }
      if (useBackCamera) {
        currentCamera = cameraCache.getDefaultCamera(CameraReference.LensFacing.BACK);
      }
      // Example: the default camera faces back and no back preference applies, so this gives true
      // and the camera starts disabled even when the caller passed false; choosing the back camera
      // through the preference forces it back to false on the next lines.
      this.cameraDisabled = cameraDisabled || !currentCamera.isFacingFront();
      if (useBackCamera) {
        this.cameraDisabled = false;
      }
      hdEnabled = settings.getUserSettings().isHighQualityEnabled();
      minCapability = settings.getVideoCapability();
      maxCapability = settings.getCameraCapability();
      configureCapture(currentCamera);
      internalCamera = new Camera(activity, captureConfig, currentCamera);
      internalCamera.initialize(fiber);
      internalCamera.getCameraTextureView();
      listeners = new CopyOnWriteArrayList<>();
      externalCamera = new ExternalCamera(this.activity, this.fiber,captureConfig,cameraCache);
      // Only devices below Android Q deinitialise the external camera in release().
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        externalDeinitNeeded = true;
      }
      externalCamera.registerUVCCameraCB(this);
      previousCamera = currentCamera;
      Log.i(LOG_TAG, "Initializing CameraHandler! isEnabled - "+this.cameraInterfaceEnabled +
          "; isFrontCam - "+currentCamera.isFacingFront() +
          "; isMuted - "+isCameraOff());

      LogUtils.logWithPid(LOG_TAG, "Camera preparation is complete");
    }
  }

  /**
   * Does nothing while the interface is disabled. Otherwise it clears the local mute, schedules
   * the audio control task with false, and then starts the camera through turnOnLocal.
   */
  public void turnOn() {
    if (this.cameraInterfaceEnabled) {
      Log.i(LOG_TAG, "Turning Camera On");
      this.cameraOn = true;
      this.localMuted = false;
      this.audioControl.scheduleTask(false);
      turnOnLocal();
    }
  }

  /** Turns the camera back on after the overlay that stopped it. */
  public void startDeferred() {
    turnOn();
  }

  public void turnOnLocal() {
    Log.i(LOG_TAG, "turnOnLocal API called");
    this.cameraDisabled = false;
    turnCameraState(true);
    mediaStreams.startVideoSend();
    notifyListenersStop();
  }

  /**
   * Dismisses the video route dialog on the UI thread first, then tears down the external camera
   * (pre-Q only), the cache, and the internal camera if it exists.
   */
  public void release() {
    notifyListenersOnUi();
    if (externalDeinitNeeded) {
      externalCamera.deinit();
    }
    cameraCache.deInitialize();
    if (internalCamera != null) {
      internalCamera.deInitialize();
    }
  }

  public final void disableInterface() {
    if (!cameraInterfaceEnabled) return;
    Log.i(LOG_TAG, "Camera Interface Disabled");
    cameraInterfaceEnabled = false;
    for (MeetingListeners.CameraListener cl : listeners) {
      cl.onCameraClosed();
    }
  }

  /**
   * Posts the dismisser to the UI thread, so the dialog closes later rather than during this call.
   */
  public final void notifyListenersOnUi() {
    activity.runOnUiThread(new VideoRouteDialogDismisser(this));
  }

  public final void notifyListenersStart() {
    for (MeetingListeners.CameraListener cameraListener : listeners) {
      cameraListener.onCameraStarted();
    }
  }

  /**
   * Listeners hear onCameraError only when the camera is neither disabled nor locally muted.
   */
  public final void notifyListenersStop() {
    if (!this.isCameraOff()) {
      for (MeetingListeners.CameraListener cameraListener : listeners) {
        cameraListener.onCameraError();
      }
    }
  }

  public final void enableInterface() {
    if (cameraInterfaceEnabled || noCameras) {
      return;
    }
    Log.i(LOG_TAG, "Camera Interface Enabled");
    cameraInterfaceEnabled = true;
    for(MeetingListeners.CameraListener cl : listeners){
      cl.onCameraSwitched();
    }
  }

  /**
   * Used after a USB detach and on resume. When the current camera has disappeared from the cache,
   * the meeting is connected and the call is not on hold, it switches to the previous camera if
   * that is still present, else to the cache's default. It returns true whenever a switch was
   * attempted, even if switchCamera refused it.
   */
  public final boolean recoverDeviceCamera(){
    boolean usbBlocked = !cameraCache.cameraExists(currentCamera);
    if(usbBlocked && meeting.meetingStatus == MeetingStatus.CONNECTED && !onHold) {
      CameraReference camera = null;
      if(cameraCache.cameras().contains(previousCamera)) {
        camera = previousCamera;
      }else {
        camera = cameraCache.getDefaultCamera();
      }
      switchCamera(camera);
      return true;
    }
    return false;
  }

  /**
   * Returns the smallest 4:3 YUV_420_888 size that fits inside the min/max capability box, or null
   * when none fits or the camera lists no sizes; the loop variable named maxSize is simply the
   * current candidate.
   */
  public final Size findHdSize(CameraReference reference) {
    Size maxSize = null;
    Size hdSize = null;
    boolean iEquals;
    Size[] devices = reference.getCaptureArrayFromCamera(ImageFormat.YUV_420_888);
    // Ascending by width, then height, so the first match in the loop is the smallest qualifying
    // size.
    Arrays.sort(devices, Comparator.comparing(Size::getWidth).thenComparing(Size::getHeight));
    for (int i = 0; i < devices.length; i++) {
      maxSize = devices[i];
      Log.i(LOG_TAG,"Capture Size available on Phone"+maxSize.getWidth()+"*"+maxSize.getHeight());
      float mRatio = (float) maxSize.getWidth() / maxSize.getHeight();
      // The exact float comparison works for true 4:3 sizes: 640/480 rounds to the same float as
      // 4f/3f, while 1280x720 gives about 1.78 and is skipped.
      iEquals = (mRatio == HD_SCREEN_RATIO);
      if (iEquals && (maxSize.getWidth() >= minCapability.getMaxWidth() && maxSize.getHeight() >= minCapability.getMaxHeight())
          && (maxSize.getWidth() <= maxCapability.getMaxWidth() && maxSize.getHeight() <= maxCapability.getMaxHeight())) {
        hdSize = maxSize;
        break;
      }
    }
    return hdSize;
  }

  @Override
  public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {

  }

  @Override
  public void onDisconnect(UsbDevice device) {
  }

  @Override
  public void onAttach(UsbDevice device) {
    // Offers the video-route dialog on the UI thread for a newly attached USB device only while
    // connected, with a pending camera start, audio-on-join set, and enabled true.
    if (meeting.meetingStatus == MeetingStatus.CONNECTED && pendingCameraStart && meeting.audioOnJoin && enabled) {
      activity.runOnUiThread(new VideoRouteDialogShower(this));
    }
  }

  @Override
  public void onDetach(UsbDevice device) {
    // Closes any open route dialog before trying to move off a camera that may just have been
    // unplugged.
    notifyListenersOnUi();
    recoverDeviceCamera();
  }

  @Override
  public void onCancel(UsbDevice device) {
    // Runs enableInterface on the UI thread, where the listener callbacks fire.
    activity.runOnUiThread(this::enableInterface);
  }

  /**
   * The external camera's view is returned only when the current camera faces external; otherwise
   * the internal camera's view is returned.
   */
  public View getPreviewView() {
    internalCamera.getCameraTextureView();
    if(currentCamera.isFacingExternal())
       return externalCamera.getCameraTextureView();
    else
       return internalCamera.getCameraTextureView();
  }

  /**
   * True if any single condition blocks capture, including video not being enabled on the meeting
   * (isCameraInitialized).
   */
  public boolean isCameraBlocked() {
    return isCameraOff()
        || this.onHold
        || !this.cameraInterfaceEnabled
        || this.screenLocked
        || !isCameraInitialized()
        || remoteMuted;
  }

  /**
   * switchLocked is set first so switchCamera refuses while suspended. Video send always stops,
   * but the hardware is turned off only when the camera would otherwise be running.
   */
  public void suspend() {
    this.switchLocked = true;
    mediaStreams.stopVideoSend();
    if (this.cameraInterfaceEnabled && !this.cameraDisabled && !this.screenLocked
        && !onHold && this.isCameraInitialized()) {
      turnCameraState(false);
    }
  }

  public void onSwitchComplete() {
    Log.i(LOG_TAG,"Camera Switch Successful");
    enableInterface();
    for (MeetingListeners.CameraListener cl : listeners) {
      cl.onCameraReady(currentCamera);
    }
  }

  public void resume() {
    this.switchLocked = false;
    // All gates must pass. If recoverDeviceCamera switches to another camera, the hardware toggle
    // is skipped, because switchCamera has already started the new camera; video send restarts in
    // both cases.
    if (!this.onHold && !this.localMuted && cameraInterfaceEnabled && !this.cameraDisabled && !this.screenLocked && isCameraInitialized() && !remoteMuted) {
      if(!recoverDeviceCamera()) {
          turnCameraState(true);
      }
      mediaStreams.startVideoSend();
    }
  }

  /**
   * Repeating the current value does nothing. Unlocking re-enables the interface except in LBM
   * mode, where it stays disabled until something else enables it.
   */
  public void setScreenLock(boolean lock) {
    if (this.screenLocked == lock) return;
    this.screenLocked = lock;
    if (lock) {
      disableInterface();
    }
    else if (MeetingMode.LBM != this.meeting.meetingMode) {
      enableInterface();
    }
  }

  public void setLocalMute(boolean mute) {

    // Before video is enabled, a mute request only schedules the audio task with true. When
    // cameraOn already equals !mute, nothing happens. Otherwise the next condition assigns
    // cameraOn = !mute and tests the new value, so unmute takes the first branch and mute takes
    // the else branch with cameraOn already false.
    if (!isCameraInitialized()) {
      this.audioControl.scheduleTask(true);
    } else if (cameraOn == !mute) {
    } else if (cameraOn = !mute) {
      //local unmute
      if (isCameraOff() && meeting.meetingMode == MeetingMode.NORMAL && cameraInterfaceEnabled) {
        cameraOn = true;
        this.localMuted = false;
        turnOnLocal();
      }
    } else {
      //local mute
      if (!isCameraOff() && this.cameraInterfaceEnabled) {
        // A local mute also sets cameraDisabled. Unmuting clears it again through turnOnLocal.
        this.localMuted = true;
        this.cameraDisabled = true;
        turnCameraState(false);
        mediaStreams.stopVideoSend();
        notifyListenersStart();
      }
    }
  }

  /** Configure the Camera capture resolution according to current Meeting capabilities and
   * whether HD video capturing enabled or not
   */
  public final void configureCapture(CameraReference camera) {
    // HD is tried only for MEETME meetings with HD enabled, and only that path publishes to
    // cameraReadyStream; every other path falls back to the default SD capture without emitting.
    if (hdEnabled && meeting.meetingType2 == Listener.TypeOfMeeting.MEETME) {
      Size hdSize = findHdSize(camera) ;
      if (hdSize != null) {
        Log.i(LOG_TAG,"Required HD resolution is available -> "+"Size is "+hdSize.getWidth()+" * "+hdSize.getHeight());
        Resolution captureRes = new  Resolution(hdSize.getWidth(), hdSize.getHeight(), Capture.AspectRatio.Ratio4by3);
        // The HD size is used for both resolutions in the capture config, with a frame-rate range
        // of 15 to 30.
        captureConfig = new Capture(captureRes, captureRes, ImageFormat.YUV_420_888, new Range<>(15, 30));
        cameraReadyStream.onNext(true);
      } else {
        Log.i(LOG_TAG, "Required HD resolution is not available");
        captureConfig = Capture.defaultSDCapture();
        cameraReadyStream.onNext(false);
      }
    } else {
      captureConfig = Capture.defaultSDCapture();
    }
  }

  public void setOnHold(boolean onHold){
    if (onHold == this.onHold) return;
    this.onHold = onHold;
    if (this.onHold) {
      // External cameras keep running while on hold; only video send stops for them.
      if (this.cameraInterfaceEnabled && !this.cameraDisabled && !this.screenLocked) {
        mediaStreams.stopVideoSend();
        if(!currentCamera.isFacingExternal()) {
          turnCameraState(false);
        }
      }
    } else {
      // Leaving hold restarts the camera through turnOn only if it was not muted, disabled or
      // locked, and turnOn still requires the interface to be enabled.
      if(!this.localMuted && this.cameraInterfaceEnabled && !this.cameraDisabled && !this.screenLocked && !remoteMuted) {
        turnOn();
      }
    }
  }

  /**
   * Switches the camera that is currently capturing
   *
   * @param camera the requested camera to switch over to
   * @return true if the switching was successful
   */
  public boolean switchCamera(CameraReference camera) {
    // switchLocked, a disabled interface, a disabled camera, or being on hold all refuse the
    // switch before any hardware is touched.
    if (this.switchLocked) return false;

    CameraReference lastCamera = currentCamera;
    boolean switched = false;
    if (!this.cameraInterfaceEnabled || this.cameraDisabled ||  this.onHold) return false;

    // When the switch crosses between internal and external, the outgoing device is turned off
    // first; switching between two internal cameras leaves this step to internalCamera.switchTo.
    if (lastCamera.isFacingExternal() && !camera.isFacingExternal()) {  // if switching from external camera to internal camera
      externalCamera.turnCameraState(false);
    } else if (!lastCamera.isFacingExternal() && camera.isFacingExternal()) {    // if switching from internal camera to external camera
      internalCamera.turnCameraState(false);
    }

    if (camera.isFacingExternal()) {
      // The completion task is queued in both branches before the result is known, and it fires
      // 500 ms later on the handler's thread.
      handler.postDelayed(switchDoneTask, 500);
      externalCamera.switchTo(camera);
      switched = true;
    }
    // if switching from external camera to internal camera or internal camera to internal camera
    else {
      handler.postDelayed(switchDoneTask, 500);
      // With HD enabled, the capture size is recomputed for the target camera and the preview is
      // rebuilt before switching, because sizes differ per camera.
      if (this.hdEnabled) {
        configureCapture(camera);
        internalCamera.reInitializePreview(captureConfig);
      }
      switched = internalCamera.switchTo(camera);
    }

    if (switched) {
      // Switching to the camera already in use keeps previousCamera unchanged, so recovery can
      // still fall back to the older camera.
      if (!currentCamera.equals(camera)) {
        previousCamera = currentCamera;
        currentCamera = camera;
      }
      activity.runOnUiThread(new PresentationViewRefresher(this));
      String cameraName = null;
      // Analytics label for the new camera; an unexpected facing logs an error and sends a null
      // name.
      switch (camera.facing()) {
        case FRONT:
          cameraName = "front";
          break;
        case BACK:
          cameraName = "back";
          break;
        case EXTERNAL:
          cameraName = "external";
          break;
        default:
          Log.e(LOG_TAG,"Unexpected current Camera");
          break;
      }
      try {
        JSONObject eventData = new JSONObject();
        eventData.put("camera", cameraName);
        Analytics.trackEventWithProperties("Changed camera", eventData);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    else{
      Log.e(LOG_TAG,"!! Switch Camera failed due to an internal problem");
    }
    return switched;
  }

  public void refreshCameraOff() {
    // Can only set cameraDisabled to true; it never clears it when both mutes are off.
    if (this.localMuted || this.remoteMuted) {
      this.cameraDisabled = this.localMuted || this.remoteMuted;
    }
  }

  /**
   * Routes the on/off state to whichever device currentCamera names; the other device is left as
   * it is.
   */
  public final void turnCameraState(boolean state) {
    if (!currentCamera.isFacingExternal()) {
      internalCamera.turnCameraState(state);
    } else {
      externalCamera.turnCameraState(state);
    }
  }

  public boolean isCameraOff() {
    return this.cameraDisabled || this.localMuted;
  }

  public boolean isCameraInitialized() {
    // Follows the meeting's videoEnabled flag and logs on every call, including each call from
    // isCameraBlocked.
    boolean isInit = meeting.videoEnabled;
    Log.i(LOG_TAG, "Camera is init : " + isInit);
    return isInit;
  }

  public void turnOff() {
    if (this.cameraInterfaceEnabled) {
      Log.i(LOG_TAG, "Turning Camera Off");
      this.cameraDisabled = true;
      mediaStreams.stopVideoSend();
      // Only PT meetings schedule the audio control task on turn-off.
      if (meeting.meetingType2 == Listener.TypeOfMeeting.PT) {
        this.audioControl.scheduleTask(true);
      }
      notifyListenersStart();
      // As with hold, an external camera keeps capturing and only video send is stopped.
      if (!currentCamera.isFacingExternal()) {
        turnCameraState(false);
      }
    }
  }

  @Override
  public void onCallRinging() {

  }

  @Override
  public void onCallOffhook() {

  }

  @Override
  public void onCallIdle() {

  }
}
