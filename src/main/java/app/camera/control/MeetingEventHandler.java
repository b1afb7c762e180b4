/*
 * Keeps four allow flags for sending and receiving audio and video. All four start true, and they
 * follow media status reports that arrive through the Fiber message callback. After each report
 * the shared MediaStreamsController directions are pushed again.
 */
package app.camera.control;

import com.pelrarex.Base.FiberMessageHandler;

import app.meeting.listeners.MeetingControls;

import java.util.ArrayList;

public class MeetingEventHandler implements FiberMessageHandler.CallbackMarker {

  public static final String LOG_TAG = "u";

  /**
   * Starts empty at construction.
   */
  public ArrayList<MeetingControls> pendingMessages;

  public boolean sendAudioAllowed;

  public boolean receiveAudioAllowed;

  public boolean sendVideoAllowed;

  public boolean receiveVideoAllowed;

  public MediaStreamsController mediaStreams;

  public MeetingSession meeting;

  public MeetingEventHandler(MeetingSession meeting, MediaStreamsController mediaStreams) {
    this.mediaStreams = mediaStreams;
    this.meeting = meeting;
    pendingMessages = new ArrayList<>();
    this.resetFlags();
  }

  public void resetFlags(){
    this.sendAudioAllowed = true;
    this.receiveAudioAllowed = true;
    this.sendVideoAllowed = true;
    this.receiveVideoAllowed = true;
  }

  /**
   * Fiber reports whether a media type may flow; the allow flags follow it and the stream
   * directions are applied again.
   */
  @Override
  public void onMediaStatus(String mediaType, boolean status) {
    // A null media type changes no flags and does not reapply directions.
    if (mediaType == null) {
      return;
    }
    // Matching is a case-insensitive substring test, and audio is checked first. So "Audio"
    // updates the audio flags, and a type naming both words updates only the audio flags; other
    // types change no flags but still reapply directions.
    if (mediaType.toLowerCase().contains("audio")) {
      this.sendAudioAllowed = status;
      this.receiveAudioAllowed = status;
    } else if (mediaType.toLowerCase().contains("video")) {
      this.sendVideoAllowed = status;
      this.receiveVideoAllowed = status;
    }
    if (mediaStreams != null) {
      mediaStreams.applyDirections();
    }
  }
}
