package com.lanlevio.api;

/**
 * Stand-in for the native media engine (a device library that this build cannot load): the JNI
 * binding of the first commit (src/main/java/com/lanlevio/api/bjnapiJNI.java) is left out of the build
 * and this class takes its place with the same methods. It keeps no call, media or network state:
 * the engine reports its start; a call it is asked to connect is set up at its uri and reported connected on the main
 * thread's next turn (and disconnected on hang-up at once, the call leg ended at its uri), with no media; it renders nothing. It
 * records what it is told (client info, the call's uri, the stream directions) and reads that back.
 * An audio device choice is handed to the app's own device manager, which sets the phone's route.
 */
public class bjnapiJNI {
  static final String USER_AGENT = "RalnoRen-Android-engine-stand-in";
  private String clientInfo = "";
  private com.lanlevio.fbrapp.ClientThread client;
  /** The audio device manager an engine makes at its start (the app's own org.ralnoren.fiber class). */
  private org.ralnoren.fiber.DeviceManagerAudioType audioDevices;
  /** The uri of the connected call, or null when no call is up. */
  public String callUri;
  /** The stream directions last set: audio send/receive, video send/receive, content send. */
  public boolean audioSend = true, audioReceive = true, videoSend = true, videoReceive = true, contentSend = true;

  public void runAppThread() {
  }

  public void runSipThread() {
  }

  public void setMaxResolution(int jarg1, int jarg2, boolean jarg3) {
  }

  public void updateClientInfo(String jarg1) {
    clientInfo = jarg1;
  }

  public String getClientInfo() {
    return clientInfo;
  }

  public void updateConfigXML(String jarg1) {
  }

  public void updateLocalVideoRendererSettings(boolean jarg1) {
  }

  public void setAudioDevices(String jarg1, String jarg2) {
    // Playback goes to the chosen device type; the outcome is reported as the engine reports it.
    if (audioDevices != null && client != null) {
      if (audioDevices.selectDevice(jarg1)) {
        client.bjn_current_device(jarg1);
      } else {
        client.bjn_device_status(jarg1, "Failed");
      }
    }
  }

  public void enableAudioEngine(boolean jarg1) {
  }

  public void pauseAudioEngine() {
  }

  public void resumeAudioEngine() {
  }

  public int getNetworkInfo() {
    return 0;
  }

  public void handleNetworkEvent(boolean jarg1) {
  }

  public void initialize(java.lang.Object jarg1, String jarg2, java.lang.Object jarg3, String jarg4, java.lang.Object jarg5, String jarg6, String jarg7, boolean jarg8, String jarg9, String jarg10, int jarg11) {
    // The engine reports its start on the client thread it was handed, as the native one does.
    if (jarg3 instanceof com.lanlevio.fbrapp.ClientThread) {
      client = (com.lanlevio.fbrapp.ClientThread) jarg3;
      audioDevices = new org.ralnoren.fiber.DeviceManagerAudioType((android.content.Context) jarg1, 0);
      client.bjn_init_complete("Success", 0, 0, 0);
    }
  }

  public void deinitialize() {
  }

  public String getUserAgent() {
    return USER_AGENT;
  }

  public void setLocalVideoRenderWindow(java.lang.Object jarg1) {
  }

  public void removeLocalVideoRenderWindow(java.lang.Object jarg1) {
  }

  public void deleteGlobalRendererReferences() {
  }

  public void setRemoteVideoRenderWindow(int jarg1, java.lang.Object jarg2) {
  }

  public void removeRemoteVideoRenderWindow(java.lang.Object jarg1) {
  }

  public void setRemoteContentWindow(java.lang.Object jarg1) {
  }

  public void connectCall(String jarg1, java.lang.Object[] jarg2, boolean jarg3, boolean jarg4, boolean jarg5, String jarg6, boolean jarg7, boolean jarg8) {
    callUri = jarg1;
    final com.lanlevio.fbrapp.ClientThread c = client;
    if (c != null) {
      setUpLeg(jarg1);
      // Reported on a later turn of the main thread, after the request has returned (as an engine does).
      new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
        if (jarg1.equals(callUri)) {
          c.bjn_call_connected("Success");
        }
      });
    }
  }

  public void hangupCall() {
    if (callUri != null && client != null) {
      hangUpLeg(callUri);
      callUri = null;
      client.bjn_call_disconnected("Hangup", 200);
    }
  }

  /** Sets up the call leg where the meeting service serves it (an http uri: the local server's stand-in for a SIP INVITE). */
  private static void setUpLeg(String uri) {
    if (!uri.startsWith("http")) {
      return;
    }
    try {
      java.net.HttpURLConnection invite = (java.net.HttpURLConnection) new java.net.URL(uri).openConnection();
      invite.setRequestMethod("POST");
      invite.getResponseCode();
      invite.disconnect();
    } catch (java.io.IOException e) {
      // The meeting service is gone; the call is reported as the engine reports it.
    }
  }

  /** Ends the call leg where the meeting service serves it (an http uri: the local server's stand-in for a SIP BYE). */
  private static void hangUpLeg(String uri) {
    if (!uri.startsWith("http")) {
      return;
    }
    new Thread(() -> {
      try {
        java.net.HttpURLConnection bye = (java.net.HttpURLConnection) new java.net.URL(uri).openConnection();
        bye.setRequestMethod("DELETE");
        bye.getResponseCode();
        bye.disconnect();
      } catch (java.io.IOException e) {
        // The meeting service is gone; the call is over anyway.
      }
    }, "engine-hangup").start();
  }

  public boolean setMediaStreamsDirections(boolean jarg1, boolean jarg2, boolean jarg3, boolean jarg4, boolean jarg5) {
    audioSend = jarg1;
    audioReceive = jarg2;
    videoSend = jarg3;
    videoReceive = jarg4;
    contentSend = jarg5;
    return true;
  }

  public void initializeAudioConference() {
  }

  /** The interpretation channel (language id) this endpoint listens to, or null for the meeting's audio. */
  public String audioConference;

  public void selectAudioConference(String jarg1, String jarg2, boolean jarg3) {
    // Joins the language's channel when a call is up and reports the result for request jarg1.
    boolean joined = callUri != null;
    if (joined) {
      audioConference = jarg2;
    }
    if (client != null) {
      client.bjn_live_interpretation_result("{\"AudioConferenceStatusResponse\":{\"request_id\":\"" + jarg1
          + "\",\"data\":[{\"status\":" + (joined ? 0 : 1) + (joined ? "" : ",\"reason\":\"no call\"") + "}]}}");
    }
  }

  public void deInitializeAudioConference() {
  }

  /** Whether this endpoint presents content (between startPresentation and stopPresentation). */
  public boolean presenting;

  public void startPresentation() {
    presenting = true;
  }

  public void stopPresentation() {
    presenting = false;
  }

  /** The media server's side: another participant starts (true) or stops presenting content in the call. */
  public void remotePresentation(boolean presence) {
    client.bjn_presentation_indication("remote", presence);
  }

  /** The media server's side: the call is lost (not hung up), as on a dead network path. */
  public void dropCall() {
    callUri = null;
    client.bjn_call_disconnected("Media timeout", 408);
  }

  public void enableLogging(boolean jarg1) {
  }

  public String getDeviceStatusString(long jarg1, long jarg2) {
    return "";
  }

  public void initializeVideoEffects() {
  }

  public void enableAudioDebug() {
  }

  public void disableAudioDebug() {
  }

  public void playAudioFile(String jarg1, boolean jarg2) {
  }

  public void stopAudioFile() {
  }

  /** No other presenter is known to the stand-in: the token is granted, on the client thread's handler. */
  public void requestPresentationToken() {
    if (client != null) {
      client.bjn_presentation_token_response(true);
    }
  }

  public void releasePresentationToken() {
  }

  public void requestAudioFocus() {
  }

  public void clearAudioFocus() {
  }

  public void setCustomConfigXML(String jarg1) {
  }

  public void setNewCallConfig(java.lang.Object[] jarg1, String jarg2) {
  }

  public void releaseNativeLogFile() {
  }

  public void restartNativeLogging() {
  }

  public void notifyUILayer__SWIG_0(int jarg1, long jarg2) {
  }

  public void notifyUILayer__SWIG_1(int jarg1, long jarg2, long jarg3) {
  }

  public void setParticipantGuid(String jarg1) {
  }

  public void enableBlur() {
  }

  public void setBlurLevel(int jarg1) {
  }

  public void disableBlur() {
  }

  public void incomingCameraFrame(java.lang.Object jarg1, int jarg2, java.lang.Object jarg3, java.lang.Object jarg4, int jarg5, int jarg6, int jarg7, int jarg8, int jarg9, int jarg10, int jarg11, long jarg12) {
  }

  public void incomingExternalCameraFrame(byte[] jarg1, int jarg2, int jarg3, int jarg4, int jarg5, long jarg6) {
  }

  public void incomingScreenFrame(java.lang.Object jarg1, int jarg2, int jarg3, int jarg4, long jarg5) {
  }

  public void updateVideoStreamsState(java.lang.Object[] jarg1, java.lang.Object[] jarg2) {
  }

  public boolean isCpuSupported() {
    return true;
  }

  /** The engine takes multi-stream (sequin) calls; whether a meeting is one, its platform says. */
  public boolean isSequinCapable() {
    return true;
  }

  /** The engine's application credentials for a general token: client id, secret, grant type. */
  public java.lang.Object[] getGenTokenParams() {
    return new Object[] {USER_AGENT, "", "client_credentials"};
  }

  public String getRequiredMeetingAttributes() {
    return "";
  }

  public void subscribeRemoteEvent(String jarg1, String jarg2) {
  }

  public void unSubscribeRemoteEvent(String jarg1) {
  }

  public void registerRemoteEvent(String jarg1, int jarg2, String jarg3, String jarg4) {
  }

}
