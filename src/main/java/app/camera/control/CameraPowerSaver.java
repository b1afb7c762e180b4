/*
 * Turns the meeting camera off when the proximity sensor reports something near, and restores it
 * when the sensor reports far, by casting cameraOwner to CameraHandler. cameraOff records that
 * this class did the turning off, so onFar restores only what onNear stopped. Both callbacks do
 * nothing in LBM or COMMUTE mode.
 */
package app.camera.control;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.api.MeetingStatus;
import com.pelrarex.Base.push.socket.Listener;

import app.meeting.listeners.MeetingListeners;
import app.util.ProximitySensorManager;

public class CameraPowerSaver implements ProximitySensorManager.ProximityCallbacks{

  public boolean cameraOff;
  public MeetingListeners cameraOwner;
  public MeetingSession meeting;


  public CameraPowerSaver(MeetingSession meeting){
    this.meeting = meeting;
  }

  @Override
  public void onNear() {
    if(isLowPowerMode())
      return;
    // Turning off the camera capture
    if(this.cameraOwner != null && !
        ((CameraHandler) this.cameraOwner).cameraDisabled && meeting.meetingStatus == MeetingStatus.CONNECTED) {
      // Set before turnOff so a later onFar knows the camera was stopped here.
      this.cameraOff = true;
      ((CameraHandler) this.cameraOwner).turnOff();
    }
  }

  @Override
  public void onFar() {
    if(isLowPowerMode())
      return;
    if(this.cameraOwner != null && this.cameraOff){
      this.cameraOff = false;
      if(meeting.meetingType2 == Listener.TypeOfMeeting.PT){
        // In PT meetings the full turnOn path is used, but not while the screen is locked; other
        // meetings restart only the local camera.
        if(!((CameraHandler) this.cameraOwner).screenLocked){
          ((CameraHandler) this.cameraOwner).turnOn();
        }
      }else{
        ((CameraHandler)this.cameraOwner).turnOnLocal();
      }
    }
  }

  public boolean isLowPowerMode(){
    return  meeting.meetingMode == MeetingMode.LBM ||
        meeting.meetingMode == MeetingMode.COMMUTE;
  }
}
