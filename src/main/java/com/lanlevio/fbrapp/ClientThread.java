/*
 * Connects the native engine to the app's main handler. The constructor takes the engine API and
 * main handler from the FiberManager and prepares wifi and wake locks, and run() hands this thread
 * to the engine through runAppThread. Most bjn_* callbacks log and post a numbered Message, often
 * carrying a Fiber payload object, to that handler. Call state lives in meetingInProgress and
 * callReinitInProgress: a connect acquires both locks and a disconnect releases them. A
 * presentation indication that arrives outside a meeting is stored and replayed on connect, and a
 * camera-busy warning is reported after init completes.
 */
package com.lanlevio.fbrapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;

import com.lanlevio.api.bjnapi;
import com.lanlevio.fbrapp.utils.VideoCapabilityInfo;
import com.lanlevio.fiberapi.Fiber;
import com.lanlevio.fiberapi.FiberManager;

import app.util.text.TextHelper;

/**
 * Callbacks from JNI. Each callback is forwarded to the main handler as a message.
 */
public class ClientThread extends Thread {

  /**
   * Also used as the tag for both locks, so they show under this class name in system lock dumps.
   */
  private final String TAG = ClientThread.class.getSimpleName();

  /**
   * Replacement reason codes that bjn_call_disconnected substitutes when the FiberManager reports
   * a user hang-up; they select messages 28 and 32.
   */
  private static final int USER_DISCONNECT_CODE      = 203;
  private static final int USER_SOFT_DISCONNECT_CODE = 204;

  private FiberManager mFiberManager;
  private bjnapi       mBjnApi;

  /**
   * Both locks are made non-reference-counted in the constructor, so a single release undoes any
   * number of acquires.
   */
  private WifiManager.WifiLock   mWifiLock;
  private PowerManager.WakeLock  mWakeLock;

  /**
   * True from bjn_call_connected until bjn_call_disconnected; decides whether presentation
   * indications are posted at once or buffered.
   */
  private boolean meetingInProgress = false;
  /**
   * Set by an RTCP timeout warning and cleared by connect, disconnect or media reinit.
   */
  private boolean callReinitInProgress = false;

  private Handler mainHandler;

  /**
   * Buffer for the last presentation indication seen while no meeting was in progress, replayed by
   * bjn_call_connected.
   */
  private boolean presentationIndRecv = false;
  private String  presentationGuid    = "";

  /**
   * Starts true and is cleared only by a camera-busy warning; nothing here sets it back to true.
   */
  private boolean isCameraDeviceReady = true;

  /**
   * Constructor, sets the application manager object and creates the wifi and wake locks
   */
  public ClientThread(FiberManager fiberManager) {
    mFiberManager = fiberManager;
    mBjnApi = mFiberManager.getBjnApi();
    mainHandler = mFiberManager.getMainHandler();

    // Initialize WifiLock
    WifiManager wm = (WifiManager) mFiberManager.getApplicationContext().getSystemService( Context.WIFI_SERVICE );
    // Either lock may stay null if its system service or creation fails; every lock helper checks
    // for null before use.
    if( null != wm ) {
      mWifiLock = wm.createWifiLock( WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG );
      if( null != mWifiLock ) {
        // Without this, each repeated connect callback would add a count and one release at
        // disconnect would leave the lock held.
        mWifiLock.setReferenceCounted( false );
      } else {
        Log.e( TAG, "Could not create wifi lock!" );
      }
    } else {
      Log.e( TAG, "Wifi manager not found!" );
    }

    // Initialize WakeLock
    PowerManager pm = (PowerManager) mFiberManager.getApplicationContext().getSystemService( Context.POWER_SERVICE );
    if( null != pm ) {
      mWakeLock = pm.newWakeLock( PowerManager.PARTIAL_WAKE_LOCK, TAG );
      if( null == mWakeLock ) {
        Log.e( TAG, "Could not create wake lock!" );
      } else {
        mWakeLock.setReferenceCounted( false );
      }
    } else {
      Log.e( TAG, "Power manager not found!" );
    }

	// In simulator builds the init callback runs here, inside the constructor and before run(),
	// posting message 2 with an all-zero video capability.
	if (BuildConfig.SIMULATOR_BUILD) {
	  /* Simulator builds report init complete right away. */
      bjn_init_complete("Success", 0, 0, 0);      
    }
  }

  private void acquireWakeLock( ) {
    // Acquires only when not already held, then checks isHeld again to log a failed acquire.
    if( null != mWakeLock && false == mWakeLock.isHeld() ) {
      mWakeLock.acquire( );
      if( false == mWakeLock.isHeld() ) {
        Log.e( TAG, "Could not acquire wake lock.");
      }
    }
  }

  private void acquireWifiLock( ) {
    // Skips acquiring when the lock is null or already held; both cases reach the error log.
    if( null != mWifiLock && false == mWifiLock.isHeld() ) {
      mWifiLock.acquire( );
    }
    else {
      Log.e( TAG, "Wakelock was not created previously / not held to release " );
    }
  }

  private void releaseWakeLock( ) {
    // Releasing only a held lock avoids the exception a non-held release would raise; an unheld or
    // missing lock just logs.
    if( null != mWakeLock && mWakeLock.isHeld() ) {
      mWakeLock.release( );
    }
    else {
      Log.e( TAG, "WakeLock was not created previously / not held to release " );
    }
  }

  private void releaseWifiLock( ) {
    if( null != mWifiLock && mWifiLock.isHeld() ) {
      mWifiLock.release( );
    }
    else {
      Log.e( TAG, "WifiLock was not created previously / not held to release " );
    }
  }

  @Override
  public void run() {

	// Simulator builds end the thread immediately without starting the native loop.
	if (BuildConfig.SIMULATOR_BUILD) {
	  return;
	}

    // On an unsupported CPU the engine loop never starts; message 7 is posted instead and the
    // thread ends.
    if( mBjnApi.isCpuSupported( ) ) {
      mBjnApi.runAppThread( );
    }
    else {
      Log.i( TAG, "Platform not supported" );
      Message msg = mainHandler.obtainMessage( 7 );
      mainHandler.sendMessage( msg );
    }
  }

  /**
   * Callback on call connected
   */
  public void bjn_call_connected(String status) {
    // Clearing the reinit flag here means a reconnect ends any recovery started by an RTCP timeout
    // warning.
    meetingInProgress = true;
    callReinitInProgress = false;
    Log.i( TAG, "bjn_call_connected callback" );
    // The locks stay held for the whole call and are released in bjn_call_disconnected.
    acquireWakeLock( );
    acquireWifiLock( );
    // Message 3 is posted before any buffered presentation, so the handler sees the connect first.
    Message msg = mainHandler.obtainMessage( 3 );
    mainHandler.sendMessage( msg );

    // Replays a buffered presentation as message 9 with the stored GUID; only the flag is cleared,
    // the GUID remains.
    if(presentationIndRecv){
          Message msg1 = mainHandler.obtainMessage( 9 );
          msg1.obj =  presentationGuid;
          mainHandler.sendMessage( msg1 );
          presentationIndRecv = false;
    }

    /* Clear the pending speaker mute set during connecting state */
    if (mFiberManager.isPendingSpeakerMute()) {
      Log.i( TAG, TextHelper.newBuilderWith("Pending MuteSpeaker api called: mute = ")
                                .append(mFiberManager.isPendingSpeakerMute()).toString());
      mFiberManager.setPendingSpeakerMute(false);
    }
  }

  /**
   * Callback on call disconnected
   */
  public void bjn_call_disconnected(String reason, int reason_code) {
    // Locks are released before the message is built, so they are freed even if the handler is
    // slow.
    meetingInProgress = false;
    callReinitInProgress = false;
    Log.i( TAG, "bjn_call_disconnected callback reason= " + reason + " reason code= " + reason_code);
    releaseWifiLock( );
    releaseWakeLock( );

    /* Hang-up API called by user */
    if (true == mFiberManager.isHangupInProgress()){
        reason_code = USER_DISCONNECT_CODE;
    }

    /* Soft Hang-up API called by user */
    if (true == mFiberManager.isSoftHangUpInProgress()){
        reason_code = USER_SOFT_DISCONNECT_CODE;
    }

    Message msg;
    // Maps the final code to a message: 203 to 28, 204 to 32, 200 or 487 to 4, anything else to
    // 20.
    if(reason_code == USER_DISCONNECT_CODE) {
      msg = mainHandler.obtainMessage( 28 );
    } else if(reason_code == USER_SOFT_DISCONNECT_CODE) {
      msg = mainHandler.obtainMessage( 32 );
    } else if(reason_code == 200 || reason_code == 487) {
      msg = mainHandler.obtainMessage( 4 );
    } else {
      msg = mainHandler.obtainMessage( 20 );
    }
    // The payload carries the possibly replaced code with the engine's original reason text.
    msg.obj = new Fiber.meetingDisconnect(reason_code, reason);
    mainHandler.sendMessage( msg );
    // Both hang-up flags are cleared after posting, so the next disconnect reports the engine's
    // own code.
    mFiberManager.setHangupInProgress(false);
    mFiberManager.setSoftHangUpInProgress(false);
  }

  /**
   * Callback on call media reinit
   */
  public void bjn_call_media_reinitialized( ) {
      Log.i( TAG, "Media for call re-initialized");
      callReinitInProgress = false;
  }

  /**
   * Callback on call warning
   */
  public void bjn_call_warning(String errorCode) {
    Log.i( TAG, "bjn_call_warning callback code= " + errorCode );
    // Only two warning codes change state: an RTCP timeout marks a reinit in progress and a busy
    // camera marks the camera not ready; other codes are only logged.
    if(errorCode.equals("ERROR_WARN_RTCP_TIMEOUT")) {
      if(!callReinitInProgress) {
        callReinitInProgress = true;
      }
    } else if(errorCode.equals("ERROR_WARN_CAMERA_DEVICE_BUSY")) {
      isCameraDeviceReady = false;
    }
  }

  /**
   * Callback on content size change
   */
  public void bjn_content_size_change(int mediaIndex, int videoWidth, int videoHeight) {
     Log.i( TAG, "bjn_content_size_change callback" );
     // Content size changes use message 11 with a mediaSizeDetails payload, the same payload type
     // as the local (13) and remote (12) video size callbacks.
     Message msg = mainHandler.obtainMessage( 11 );
     msg.obj = new Fiber.mediaSizeDetails(mediaIndex, videoWidth, videoHeight);
     mainHandler.sendMessage( msg );
  }

  /**
   * Callback when current device changes
   */
  public void bjn_current_device(String device_type) {
    TextHelper.logInfoTwo("bjn_current_device callback device type = ", device_type, TAG);
    Message msg = mainHandler.obtainMessage( 31 );
    msg.obj = device_type;
    mainHandler.sendMessage( msg );
  }

  /**
   * Callback when the status of a device changes
   */
  public void bjn_device_status(String device_type, String device_status) {
    TextHelper.logInfoTwo("bjn_device_status callback device type = ", device_type, TAG);
    Message msg = mainHandler.obtainMessage( 33 );
    // Two strings are needed, so they travel in a Bundle under the keys device_type and
    // device_status rather than in obj.
    Bundle data = new Bundle();
    data.putString("device_type", device_type);
    data.putString("device_status", device_status);
    msg.setData(data);
    mainHandler.sendMessage( msg );
  }

  /**
   * Callback on video share event
   */
  public void bjn_event_receive(String evt_name, String evt_destination) {
    TextHelper.logInfoTwo("bjn_event_receive callback event name= ", evt_name, TAG);
    Message msg = mainHandler.obtainMessage( 19 );
    msg.obj = new Fiber.videoShareEvent(evt_name, evt_destination);
    mainHandler.sendMessage( msg );
  }

  /**
   * Callback on get network info, returns the wifi signal level (0-99) or 0 if wifi is not connected
   */
  public int bjn_get_network_info() {
    // Stays 0 unless wifi is connected or connecting, which the engine reads as no wifi signal.
    int pcntValue = 0;
    ConnectivityManager connMan = (ConnectivityManager) mFiberManager.getApplicationContext(). 
                                    getSystemService(Context.CONNECTIVITY_SERVICE);
    WifiManager wifiMan = (WifiManager) mFiberManager.getApplicationContext(). 
                                    getSystemService(Context.WIFI_SERVICE);

    NetworkInfo.State wifi = connMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
    if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
            int rssi = wifiMan.getConnectionInfo().getRssi();
            // calculateSignalLevel with 100 levels yields 0 to 99, so a very strong RSSI gives 99
            // and a very weak one gives 0.
            pcntValue = WifiManager.calculateSignalLevel(rssi, 100);
    }
    return pcntValue;
  }

  /**
   *  Callback to notify the event for graceful degradation
   */
  public void bjn_graceful_event_receive(String eventType, boolean eventStatus) {
    Log.i( TAG, "bjn_graceful_event_receive callback event_type = " + eventType + " event status =" + eventStatus);
    Message msg = mainHandler.obtainMessage( 24 );
    msg.obj = new Fiber.gracefulDegradationEvent(eventType, eventStatus);
    mainHandler.sendMessage( msg );
  }

  /**
   * Callback on engine init complete
   */
  public void bjn_init_complete(String status, int maximumVideoWidth, int maximumVideoHeight, int maximumFramerate) {
    Log.i( TAG, "bjn_init_complete callback" );
    // The engine's maximum width, height and framerate are wrapped and posted as message 2.
    VideoCapabilityInfo videoCapability = new VideoCapabilityInfo(maximumVideoWidth, maximumVideoHeight, maximumFramerate);
    Log.i( TAG, TextHelper.newBuilderWith( "Maximum supported vi width and height is " )
        .append( videoCapability.getMaxWidth() ).append( " " )
        .append( videoCapability.getMaxHeight() ).toString() );

    Message msg = mainHandler.obtainMessage( 2 );
    msg.obj = videoCapability;
    mainHandler.sendMessage( msg );

    // A camera-busy warning received before init is reported as message 23, queued after message 2
    // so the handler sees init first.
    if (!isCameraDeviceReady) {
        Message msg1 = mainHandler.obtainMessage( 23 );
        mainHandler.sendMessage( msg1 );
    }
  }

  /**
   * Callback with the live interpretation result
   */
  public void bjn_live_interpretation_result(String status) {
    TextHelper.logInfoTwo( "bjn_live_interpretation_result= ", status, TAG );
    Message msg = mainHandler.obtainMessage( 35 );
    msg.obj = status;
    mainHandler.sendMessage( msg );
  }

  /**
   * Callback on changes in local audio devices
   */
  public void bjn_local_devices_change(String[] deviceList) {
    // Logs the device count and each name, then posts the same array object as message 29.
    TextHelper.logInfoAppended( TextHelper.newBuilderWith ("bjn_local_devices_change callback devices " ), deviceList.length, TAG );
      for (String string : deviceList) {
              Log.i( TAG, "Audio Device bjn_local_devices_change callback " + string);
      }
    Message msg = mainHandler.obtainMessage( 29 );
    msg.obj = deviceList;
    mainHandler.sendMessage( msg );
  }

  /**
   * Callback on local video resolution change
   */
  public void bjn_local_video_size_change(int mediaIndex, int videoWidth, int videoHeight) {
     Log.i( TAG, "bjn_video_size_change callback" );
     Message msg = mainHandler.obtainMessage( 13 );
     msg.obj = new Fiber.mediaSizeDetails(mediaIndex, videoWidth, videoHeight);
     mainHandler.sendMessage( msg );
  }

  /**
   * Callback when the status of a media type changes
   */
  public void bjn_media_event_receive(String media_type, boolean media_status) {
    Log.i( TAG, "bjn_media_event_receive callback media_type = " + media_type + " media status =" + media_status);
    Message msg = mainHandler.obtainMessage( 21 );
    msg.obj = new Fiber.mediaStatusEvent(media_type, media_status);
    mainHandler.sendMessage( msg );
  }

  /**
   * Callback on presentation indication event; kept until the call connects if no meeting is in progress
   */
  public void bjn_presentation_indication(String remotePres, boolean presence) {
    Log.i( TAG, "bjn_presentation_indication callback" );
    // During a meeting presence true posts message 9 and false posts 10, both with the remote
    // presentation string.
    if(meetingInProgress){
       Message msg;
       if(presence){
          msg = mainHandler.obtainMessage( 9 );
       }
       else{
          msg = mainHandler.obtainMessage( 10 );
       }
       msg.obj =  remotePres;
       mainHandler.sendMessage( msg );
    }
    else{
       // Outside a meeting the latest indication overwrites the buffer, so an absence cancels a
       // pending replay while the string is still stored.
       presentationIndRecv = presence;
       presentationGuid = remotePres;

    }

  }

  /**
   * Callback on presentation token response
   */
  public void bjn_presentation_token_response(boolean presentationTokenResponse){
    TextHelper.logInfoBoolean("PresentationTokenResponse: ", presentationTokenResponse, TAG );
    Message msg = mainHandler.obtainMessage( 22 );
    msg.obj = new Fiber.presentationTokenResponse(presentationTokenResponse);
    mainHandler.sendMessage( msg );
  }

  /**
   * Callback on remote content stream creation
   */
  public void bjn_remote_content_stream_created(int mediaIndex) {
     TextHelper.logInfoConcat( "bjn_remote_content_stream_created callback for media indx ", mediaIndex, TAG );
     Message msg = mainHandler.obtainMessage( 17 );
     // The index is autoboxed to an Integer in obj; stream creation and removal use messages 15
     // and 16 for video, 17 and 18 for content.
     msg.obj = mediaIndex;
     mainHandler.sendMessage( msg );
  }

  /**
   * Callback on remote content stream removal
   */
  public void bjn_remote_content_stream_removed(int mediaIndex) {
     TextHelper.logInfoConcat( "bjn_remote_content_stream_removed callback for media indx ", mediaIndex, TAG );
     Message msg = mainHandler.obtainMessage( 18 );
     msg.obj = mediaIndex;
     mainHandler.sendMessage( msg );
  }

  /**
   * Callback on remote video CSRC change
   */
  public void bjn_remote_video_csrc_change(long csrc, int videoStatus, int mediaIndex) {
    Log.i( TAG, "bjn_remote_csrc_change callback " + csrc + " for media indx " + mediaIndex );
    Message msg = mainHandler.obtainMessage( 14 );
    // The long CSRC, video status and media index are packed into one mediaCsrcDetails payload for
    // message 14.
    msg.obj = new Fiber.mediaCsrcDetails(csrc, videoStatus, mediaIndex);
    mainHandler.sendMessage( msg );
  }

  /**
   * Callback on remote video resolution change
   */
  public void bjn_remote_video_size_change(int mediaIndex, int videoWidth, int videoHeight) {
     Log.i( TAG, "bjn_video_size_change callback" );
     Message msg = mainHandler.obtainMessage( 12 );
     msg.obj = new Fiber.mediaSizeDetails(mediaIndex, videoWidth, videoHeight);
     mainHandler.sendMessage( msg );
     
  }

  /**
   * Callback on remote video stream creation
   */
  public void bjn_remote_video_stream_created(int mediaIndex) {
     TextHelper.logInfoConcat( "bjn_remote_video_stream_created callback for media indx ", mediaIndex, TAG );
     Message msg = mainHandler.obtainMessage( 15 );
     msg.obj = mediaIndex;
     mainHandler.sendMessage( msg );
  }

  /**
   * Callback on remote video stream removal
   */
  public void bjn_remote_video_stream_removed(int mediaIndex) {
     TextHelper.logInfoConcat( "bjn_remote_video_stream_removed callback for media indx ", mediaIndex, TAG );
     Message msg = mainHandler.obtainMessage( 16 );
     msg.obj = mediaIndex;
     mainHandler.sendMessage( msg );
  }

  /**
   * Callback to set current audio stream type
   */
  public void bjn_set_volume_stream_type(int stream_type) {
    TextHelper.logInfoConcat("Setting app volume stream type to: ", stream_type, TAG );
    // Negative stream types are logged but no message is posted.
    if( stream_type >= 0 ) {
      Message msg = mainHandler.obtainMessage( 30 );
      msg.obj = stream_type ;
      mainHandler.sendMessage( msg );
    }
  }

  /**
   * Callback with a log line for crash reporting
   */
  public void logForCrashReporting(String log) {
    TextHelper.logInfoTwo("logForCrashReporting callback ", log, TAG );
    // Each log line is forwarded as message 34 with the raw string in obj.
    Message msg = mainHandler.obtainMessage( 34 );
    msg.obj = log;
    mainHandler.sendMessage( msg );
  }

  /**
   * If a meeting is in progress (between BJN_CALL_CONNECTED and BJN_CALL_DISCONNECTED)
   * return true, else return false
   * @return boolean - true if in meeting
   */
  public boolean isMeetingInProgress(){
          return meetingInProgress;
  }

}
