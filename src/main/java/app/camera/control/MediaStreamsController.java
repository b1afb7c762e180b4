package app.camera.control;

import com.lanlevio.fbrapp.utils.MediaStreamsState;
import com.lanlevio.fiberapi.Fiber;

/**
 * The purpose is to keep track of what's being sent out or received from to
 * other endpoints
 * on some rare occasions, there's a need to stop a particular media stream or
 * more and in a different part of the code, we fiber.set the desired state for
 * these streams without having to create our own messages giving us the kind of
 * control we need.
 */
public class MediaStreamsController {
  public boolean directionsEnabled;

  /**
   * pushes the current (or overridden) stream directions to fiber
   * when directionsEnabled is true
   */
  public final void applyDirections() {
    // With an override active, savedState takes the video and content directions from state, while
    // both audio directions are forced off.
    if (overrideEnabled && savedState != null) {
      // copy over what we want to be "hot-swappable", as in directions
      savedState.videoReceive = this.state.videoReceive;
      savedState.videoSend = this.state.videoSend;
      savedState.contentSendReceive = this.state.contentSendReceive;
      // mute by default
      savedState.audioReceive = false;
      savedState.audioSend = false;
      // With directionsEnabled false, state changes are recorded but never pushed to fiber.
      if (directionsEnabled) {
        fiber.setMediaStreamsDirections(savedState);
      }

    } else {
      // so that every stream directions works globally (unaffected by the overrides)
      if (directionsEnabled) {
        fiber.setMediaStreamsDirections(state);
      }

    }

  }

  /**
   * the actual current state of all the directions
   */
  public com.lanlevio.fbrapp.utils.MediaStreamsState state;
  /**
   * allows to save the state temporarily and switch back to it later
   */
  public com.lanlevio.fbrapp.utils.MediaStreamsState savedState;
  public boolean overrideEnabled = false;

  public Fiber fiber;

  public MediaStreamsController(Fiber fiber) {
    this.fiber = fiber;
    directionsEnabled = true;
    // Every direction starts enabled.
    state = new com.lanlevio.fbrapp.utils.MediaStreamsState(true, true, true, true, true);

  }

  public void muteAudioSend() {
    this.state.audioSend = false;
    applyDirections();
  }

  public void setSendState(boolean audioMuted, boolean videoOn) {
    this.state.audioSend = !audioMuted;
    this.state.videoSend = videoOn;
    applyDirections();
  }

  public void setAudioReceive(boolean audioMuted) {
    this.state.audioReceive = !audioMuted;
    applyDirections();
  }

  public void startAudioSend() {
    this.state.audioSend = true;
    applyDirections();
  }

  public void startVideoReceive() {
    // Pushes to fiber only when receive was actually off.
    if (!this.state.videoReceive) {
      this.state.videoReceive = true;
      applyDirections();
    }
  }

  public void startVideoSend() {
    this.state.videoSend = true;
    applyDirections();
  }

  public void stopVideoSend() {
    this.state.videoSend = false;
    applyDirections();
  }

  public void setVideoMuted(boolean muted) {
    if (muted) {
      stopVideoSend();
    } else {
      startVideoSend();
    }
  }

  /**
   * Content direction stays on whenever video is stopped.
   */
  public void stopVideo() {
    this.state.videoSend = false;
    this.state.videoReceive = false;
    // always receive content
    this.state.contentSendReceive = true;
    applyDirections();
  }

  /**
   * Content direction stays on even when every other stream stops.
   */
  public void stopAll() {
    this.state.audioSend = false;
    this.state.audioReceive = false;
    this.state.videoSend = false;
    this.state.videoReceive = false;
    // always receive content
    this.state.contentSendReceive = true;
    applyDirections();
  }

  public void startVideo(boolean sendVideo) {
    this.state.videoSend = sendVideo;
    // always accepting remote
    this.state.videoReceive = true;
    // always receive content
    this.state.contentSendReceive = true;
    applyDirections();
  }

}
