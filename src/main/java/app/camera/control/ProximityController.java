/*
 * Turns the proximity sensor on only while sensing is requested, the meeting is in LBM or NORMAL
 * mode, audio routes to the built-in earpiece, and no phone call is active. The constructor
 * subscribes two listeners, each given this controller, to the available-device stream and the
 * current-route stream; disposing disposables ends both subscriptions.
 */
package app.camera.control;

import android.util.Log;

import com.pelrarex.Base.meeting.api.MeetingMode;

import e.a.a.audioselect.AudioDeviceMonitor;
import app.util.ProximitySensorManager;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class ProximityController{

  public CompositeDisposable disposables;
  public boolean sensing;

  public AudioDeviceMonitor events;
  public ProximitySensorManager proximityMonitor;
  public MeetingSession meeting;
  public static final String LOG_TAG = "v";

  public ProximityController(AudioDeviceMonitor audioDeviceMonitor, ProximitySensorManager proximityManager, MeetingSession meeting) {
    this.meeting = meeting;
    this.proximityMonitor = proximityManager;
    this.events = audioDeviceMonitor;
    this.disposables = new CompositeDisposable();
    disposables.add(this.events.devicesSubject.hide().subscribe(new SetRefreshListener(this), AvailableRoutesErrorLogger.INSTANCE));
    disposables.add(this.events.selector.currentRoute.getRxObservable().subscribe(new RouteRefreshListener(this), CurrentRouteErrorLogger.INSTANCE));
  }


  /**
   * The detector is turned off before sensing is cleared, and a second call does nothing.
   */
  public void stopSensing(){
    if(sensing) {
      Log.i(LOG_TAG, "Disabling proximity sensing");
      this.turnOffDetector();
      sensing = false;
    }
  }

  /**
   * sensing must be set before turnOnDetector, because that method enables the sensor only while
   * sensing is true.
   */
  public void startSensing(){
   if (!sensing) {
     Log.i(LOG_TAG, "Enabling proximity sensing");
     sensing = true;
     this.turnOnDetector();
   }
  }

  public final void turnOffDetector(){
    if(this.proximityMonitor.isActive()){
      Log.i(LOG_TAG, "Turning off proximity detector");
      this.proximityMonitor.disable();
    }
  }

  public void turnOnDetector() {
    String device = this.events.selector.currentRoute.getValue();

    boolean inMeeting = this.meeting.meetingMode == MeetingMode.LBM || this.meeting.meetingMode == MeetingMode.NORMAL;

    // True only for the built-in earpiece route, compared case-insensitively; a speaker, headset
    // or null route gives false and turns the detector off.
    boolean notOnSpeaker = ("TYPE_BUILTIN_EARPIECE").equalsIgnoreCase(device);
    // A missing call manager counts as no active call.
    boolean isOnCall = this.meeting.meetingCallManager != null && this.meeting.meetingCallManager.isActive();

    if(!inMeeting || !notOnSpeaker || isOnCall) {
      this.turnOffDetector();
      return;
    }

    // Even when every condition passes, the sensor is enabled only if sensing was requested and
    // the sensor is not already active.
    if (this.sensing) {
      if(!this.proximityMonitor.isActive()) {
        Log.i(LOG_TAG, "Turning on proximity detector");
        this.proximityMonitor.enable();
      }

    }
  }
}
