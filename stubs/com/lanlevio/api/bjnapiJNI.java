package com.lanlevio.api;

/**
 * Stand-in for the native media engine (a device library that this build cannot load): the JNI
 * binding of the first commit (src/main/java/com/lanlevio/api/bjnapiJNI.java) is left out of the build
 * and this class takes its place with the same methods. It keeps no call, media or network state:
 * the engine reports its start, then stays idle: it connects no call and renders nothing; the client
 * info set is read back.
 */
public class bjnapiJNI {
  static final String USER_AGENT = "RalnoRen-Android-engine-stand-in";
  private String clientInfo = "";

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
      ((com.lanlevio.fbrapp.ClientThread) jarg3).bjn_init_complete("Success", 0, 0, 0);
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
  }

  public void hangupCall() {
  }

  public boolean setMediaStreamsDirections(boolean jarg1, boolean jarg2, boolean jarg3, boolean jarg4, boolean jarg5) {
    return false;
  }

  public void initializeAudioConference() {
  }

  public void selectAudioConference(String jarg1, String jarg2, boolean jarg3) {
  }

  public void deInitializeAudioConference() {
  }

  public void startPresentation() {
  }

  public void stopPresentation() {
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

  public void requestPresentationToken() {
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

  public boolean isSequinCapable() {
    return false;
  }

  public java.lang.Object[] getGenTokenParams() {
    return new Object[0];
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
