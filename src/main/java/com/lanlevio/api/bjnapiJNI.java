/*
 * Declares the native entry points that bjnapi calls, one per operation. They are instance
 * methods, so native code receives this bjnapiJNI object as the receiver. Parameters are
 * positional (jarg1, jarg2 and so on) and follow the order in which bjnapi passes its named
 * arguments. Pointer-typed values arrive as plain longs produced by the wrapper classes' getCPtr.
 */
package com.lanlevio.api;

public  class bjnapiJNI {

  /**
   * Calling any method here throws UnsatisfiedLinkError if no native implementation for it has
   * been linked into the JVM.
   */
  public native void runAppThread();

  public native void runSipThread();

  public native void setMaxResolution(int jarg1, int jarg2, boolean jarg3);

  public native void updateClientInfo(String jarg1);

  public native String getClientInfo();

  public native void updateConfigXML(String jarg1);

  public native void updateLocalVideoRendererSettings(boolean jarg1);

  public native void setAudioDevices(String jarg1, String jarg2);

  public native void enableAudioEngine(boolean jarg1);

  public native void pauseAudioEngine();

  public native void resumeAudioEngine();

  public native int getNetworkInfo();

  public native void handleNetworkEvent(boolean jarg1);

  /**
   * jarg1 to jarg11 are javaApp, userAgent, javaLocalRenderer, appVersion, javaAndroidArgs,
   * configFolder, logPath, logDebugLevelApp, osDetail, osVersion and debugMask, in that order.
   */
  public native void initialize(java.lang.Object jarg1, String jarg2, java.lang.Object jarg3, String jarg4, java.lang.Object jarg5, String jarg6, String jarg7, boolean jarg8, String jarg9, String jarg10, int jarg11);

  public native void deinitialize();

  public native String getUserAgent();

  public native void setLocalVideoRenderWindow(java.lang.Object jarg1);

  public native void removeLocalVideoRenderWindow(java.lang.Object jarg1);

  public native void deleteGlobalRendererReferences();

  public native void setRemoteVideoRenderWindow(int jarg1, java.lang.Object jarg2);

  public native void removeRemoteVideoRenderWindow(java.lang.Object jarg1);

  public native void setRemoteContentWindow(java.lang.Object jarg1);

  /**
   * jarg1 is the number, jarg2 the extra headers array and jarg6 the sipEndpoint; the five
   * booleans keep bjnapi's order around them.
   */
  public native void connectCall(String jarg1, java.lang.Object[] jarg2, boolean jarg3, boolean jarg4, boolean jarg5, String jarg6, boolean jarg7, boolean jarg8);

  public native void hangupCall();

  public native boolean setMediaStreamsDirections(boolean jarg1, boolean jarg2, boolean jarg3, boolean jarg4, boolean jarg5);

  public native void initializeAudioConference();

  public native void selectAudioConference(String jarg1, String jarg2, boolean jarg3);

  public native void deInitializeAudioConference();

  public native void startPresentation();

  public native void stopPresentation();

  public native void enableLogging(boolean jarg1);

  /**
   * Both longs are addresses from getCPtr, and either is 0 when bjnapi was given a null wrapper.
   */
  public native String getDeviceStatusString(long jarg1, long jarg2);

  public native void initializeVideoEffects();

  public native void enableAudioDebug();

  public native void disableAudioDebug();

  public native void playAudioFile(String jarg1, boolean jarg2);

  public native void stopAudioFile();

  public native void requestPresentationToken();

  public native void releasePresentationToken();

  public native void requestAudioFocus();

  public native void clearAudioFocus();

  public native void setCustomConfigXML(String jarg1);

  public native void setNewCallConfig(java.lang.Object[] jarg1, String jarg2);

  public native void releaseNativeLogFile();
  public native void restartNativeLogging();

  /**
   * Each notifyUILayer overload has its own native name: __SWIG_0 takes data only, while __SWIG_1
   * adds user_data as jarg3.
   */
  public native void notifyUILayer__SWIG_0(int jarg1, long jarg2);

  public native void notifyUILayer__SWIG_1(int jarg1, long jarg2, long jarg3);

  public native void setParticipantGuid(String jarg1);

  public native void enableBlur();

  public native void setBlurLevel(int jarg1);

  public native void disableBlur();

  /**
   * jarg2 is stride, jarg5 and jarg6 are width and height, and jarg12 is captureNanos, the only
   * long.
   */
  public native void incomingCameraFrame(java.lang.Object jarg1, int jarg2, java.lang.Object jarg3, java.lang.Object jarg4, int jarg5, int jarg6, int jarg7, int jarg8, int jarg9, int jarg10, int jarg11, long jarg12);

  /**
   * jarg6 carries bjnapi's high_bits_from_timestamp, and jarg5 is the frame index.
   */
  public native void incomingExternalCameraFrame(byte[] jarg1, int jarg2, int jarg3, int jarg4, int jarg5, long jarg6);

  public native void incomingScreenFrame(java.lang.Object jarg1, int jarg2, int jarg3, int jarg4, long jarg5);

  public native void updateVideoStreamsState(java.lang.Object[] jarg1, java.lang.Object[] jarg2);

  public native boolean isCpuSupported();

  public native boolean isSequinCapable();

  public native java.lang.Object[] getGenTokenParams();

  public native String getRequiredMeetingAttributes();

  public native void subscribeRemoteEvent(String jarg1, String jarg2);

  public native void unSubscribeRemoteEvent(String jarg1);

  /**
   * jarg2 is the expiry, jarg3 the mime string and jarg4 the body, all as bjnapi received them.
   */
  public native void registerRemoteEvent(String jarg1, int jarg2, String jarg3, String jarg4);

}
