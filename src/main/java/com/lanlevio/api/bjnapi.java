/*
 * Presents a Java-facing API in which each method hands its arguments, in the same order, to the
 * matching native method of a bjnapiJNI instance and returns that method's result where there is
 * one. Control flows one way, from the caller through this class into native code, and the
 * bjn_api_jni field is the only state involved. Two kinds of method do more than pass values
 * through. Pointer wrappers are first reduced to longs with their getCPtr methods, so a null
 * wrapper arrives as 0. The two notifyUILayer overloads are also routed to separately named native
 * entry points.
 */
package com.lanlevio.api;

public class bjnapi {
  /**
   * Each bjnapi gets its own bjnapiJNI. The field is public and non-final and every method reads
   * it at call time, so a replacement takes effect on the next call. If it is set to null, each
   * method throws NullPointerException.
   */
  public bjnapiJNI bjn_api_jni = new bjnapiJNI();

  /**
   * Both thread methods call straight into native code on the caller's thread; this class starts
   * no Java thread of its own.
   */
  public void runAppThread() {
    bjn_api_jni.runAppThread();
  }

  public void runSipThread() {
    bjn_api_jni.runSipThread();
  }

  public void setMaxResolution(int width, int height, boolean txOnly) {
    bjn_api_jni.setMaxResolution(width, height, txOnly);
  }

  public void updateClientInfo(String info) {
    bjn_api_jni.updateClientInfo(info);
  }

  public String getClientInfo() {
    return bjn_api_jni.getClientInfo();
  }

  public void updateConfigXML(String configXML) {
    bjn_api_jni.updateConfigXML(configXML);
  }

  public void updateLocalVideoRendererSettings(boolean enabled) {
    bjn_api_jni.updateLocalVideoRendererSettings(enabled);
  }

  public void setAudioDevices(String captureDev, String playbackDev) {
    bjn_api_jni.setAudioDevices(captureDev, playbackDev);
  }

  public void enableAudioEngine(boolean enable) {
    bjn_api_jni.enableAudioEngine(enable);
  }

  public void pauseAudioEngine() {
    bjn_api_jni.pauseAudioEngine();
  }

  public void resumeAudioEngine() {
    bjn_api_jni.resumeAudioEngine();
  }

  public int getNetworkInfo() {
    return bjn_api_jni.getNetworkInfo();
  }

  public void handleNetworkEvent(boolean connected) {
    bjn_api_jni.handleNetworkEvent(connected);
  }

  /**
   * All eleven values pass through in declared order and arrive as jarg1 to jarg11. Six of them
   * are Strings: userAgent, appVersion, configFolder, logPath, osDetail and osVersion. Swapping
   * two of those here compiles cleanly but silently hands native code the wrong values.
   */
  public void initialize(java.lang.Object javaApp, String userAgent, java.lang.Object javaLocalRenderer, String appVersion, java.lang.Object javaAndroidArgs, String configFolder, String logPath, boolean logDebugLevelApp, String osDetail, String osVersion, int debugMask) {
    bjn_api_jni.initialize(javaApp, userAgent, javaLocalRenderer, appVersion, javaAndroidArgs, configFolder, logPath, logDebugLevelApp, osDetail, osVersion, debugMask);
  }

  /**
   * There is no Java-side guard, so calling this twice, or before initialize, is left entirely to
   * native handling.
   */
  public void deinitialize() {
    bjn_api_jni.deinitialize();
  }

  public String getUserAgent() {
    return bjn_api_jni.getUserAgent();
  }

  public void setLocalVideoRenderWindow(java.lang.Object javaWindow) {
    bjn_api_jni.setLocalVideoRenderWindow(javaWindow);
  }

  public void removeLocalVideoRenderWindow(java.lang.Object javaWindow) {
    bjn_api_jni.removeLocalVideoRenderWindow(javaWindow);
  }

  public void deleteGlobalRendererReferences() {
    bjn_api_jni.deleteGlobalRendererReferences();
  }

  /**
   * index is passed as is, with no range check here, so any int, negatives included, reaches
   * native code.
   */
  public void setRemoteVideoRenderWindow(int index, java.lang.Object javaWindow) {
    bjn_api_jni.setRemoteVideoRenderWindow(index, javaWindow);
  }

  public void removeRemoteVideoRenderWindow(java.lang.Object javaWindow) {
    bjn_api_jni.removeRemoteVideoRenderWindow(javaWindow);
  }

  public void setRemoteContentWindow(java.lang.Object javaWindow) {
    bjn_api_jni.setRemoteContentWindow(javaWindow);
  }

  /**
   * extraHeadersList crosses as a raw Object array whose element types are not checked on the Java
   * side. The six other values follow it in the same positions on the native side.
   */
  public void connectCall(String number, java.lang.Object[] extraHeadersList, boolean receiveAudio, boolean receiveVideo, boolean useSavpf, String sipEndpoint, boolean insertErrorFrames, boolean throttleVideo) {
    bjn_api_jni.connectCall(number, extraHeadersList, receiveAudio, receiveVideo, useSavpf, sipEndpoint, insertErrorFrames, throttleVideo);
  }

  public void hangupCall() {
    bjn_api_jni.hangupCall();
  }

  /**
   * The native boolean is returned unchanged; nothing in this class reacts to a false result.
   */
  public boolean setMediaStreamsDirections(boolean enableSendingAudio, boolean receiveAudio, boolean enableSendingVideo, boolean receiveVideo, boolean enableSendingContent) {
    return bjn_api_jni.setMediaStreamsDirections(enableSendingAudio, receiveAudio, enableSendingVideo, receiveVideo, enableSendingContent);
  }

  public void initializeAudioConference() {
    bjn_api_jni.initializeAudioConference();
  }

  public void selectAudioConference(String sipAddress, String useConfDemoMgr, boolean pauseMusic) {
    bjn_api_jni.selectAudioConference(sipAddress, useConfDemoMgr, pauseMusic);
  }

  public void deInitializeAudioConference() {
    bjn_api_jni.deInitializeAudioConference();
  }

  public void startPresentation() {
    bjn_api_jni.startPresentation();
  }

  public void stopPresentation() {
    bjn_api_jni.stopPresentation();
  }

  public void enableLogging(boolean enable) {
    bjn_api_jni.enableLogging(enable);
  }

  /**
   * Each wrapper is reduced to its stored address via getCPtr. For example,
   * getDeviceStatusString(null, s) sends (0, address held by s).
   */
  public String getDeviceStatusString(SWIGTYPE_p_JNIEnv jenv, SWIGTYPE_p_fbr__DeviceStatus status) {
    return bjn_api_jni.getDeviceStatusString(SWIGTYPE_p_JNIEnv.getCPtr(jenv), SWIGTYPE_p_fbr__DeviceStatus.getCPtr(status));
  }

  public void initializeVideoEffects() {
    bjn_api_jni.initializeVideoEffects();
  }

  public void enableAudioDebug() {
    bjn_api_jni.enableAudioDebug();
  }

  public void disableAudioDebug() {
    bjn_api_jni.disableAudioDebug();
  }

  public void playAudioFile(String filePath, boolean loop) {
    bjn_api_jni.playAudioFile(filePath, loop);
  }

  public void stopAudioFile() {
    bjn_api_jni.stopAudioFile();
  }

  public void requestPresentationToken() {
    bjn_api_jni.requestPresentationToken();
  }

  public void releasePresentationToken() {
    bjn_api_jni.releasePresentationToken();
  }

  public void requestAudioFocus() {
    bjn_api_jni.requestAudioFocus();
  }

  public void clearAudioFocus() {
    bjn_api_jni.clearAudioFocus();
  }

  public void setCustomConfigXML(String configXML) {
    bjn_api_jni.setCustomConfigXML(configXML);
  }

  public void setNewCallConfig(java.lang.Object[] params, String configJSON) {
    bjn_api_jni.setNewCallConfig(params, configJSON);
  }

  public void releaseNativeLogFile() {
    bjn_api_jni.releaseNativeLogFile();
  }

  public void restartNativeLogging() {
    bjn_api_jni.restartNativeLogging();
  }

  /**
   * The three-argument form goes to notifyUILayer__SWIG_1 with both wrappers unwrapped by getCPtr,
   * so a null data or user_data becomes 0.
   */
  public void notifyUILayer(int notification, SWIGTYPE_p_void data, SWIGTYPE_p_void user_data) {
    bjn_api_jni.notifyUILayer__SWIG_1(notification, SWIGTYPE_p_void.getCPtr(data), SWIGTYPE_p_void.getCPtr(user_data));
  }

  /**
   * This overload lacks user_data and calls notifyUILayer__SWIG_0. It does not call the
   * three-argument entry point with a 0 default.
   */
  public void notifyUILayer(int notification, SWIGTYPE_p_void data) {
    bjn_api_jni.notifyUILayer__SWIG_0(notification, SWIGTYPE_p_void.getCPtr(data));
  }

  public void setParticipantGuid(String guid) {
    bjn_api_jni.setParticipantGuid(guid);
  }

  public void enableBlur() {
    bjn_api_jni.enableBlur();
  }

  public void setBlurLevel(int level) {
    bjn_api_jni.setBlurLevel(level);
  }

  public void disableBlur() {
    bjn_api_jni.disableBlur();
  }

  /**
   * Twelve values are forwarded per camera frame. frame, bufferY and bufferVU are typed Object, so
   * the compiler enforces nothing about what they hold, and captureNanos is the only long.
   */
  public void incomingCameraFrame(java.lang.Object frame, int stride, java.lang.Object bufferY, java.lang.Object bufferVU, int width, int height, int imageFormat, int rotationValue, int facing, int camera, int captureDelay, long captureNanos) {
    bjn_api_jni.incomingCameraFrame(frame, stride, bufferY, bufferVU, width, height, imageFormat, rotationValue, facing, camera, captureDelay, captureNanos);
  }

  /**
   * Unlike incomingCameraFrame, this takes the frame as a byte array plus an index, and forwards
   * high_bits_from_timestamp unchanged as a long.
   */
  public void incomingExternalCameraFrame(byte[] frame, int width, int height, int rotation, int index, long high_bits_from_timestamp) {
    bjn_api_jni.incomingExternalCameraFrame(frame, width, height, rotation, index, high_bits_from_timestamp);
  }

  /**
   * frame is typed Object here, unlike the byte array of incomingExternalCameraFrame, so no
   * element type is checked before the call.
   */
  public void incomingScreenFrame(java.lang.Object frame, int width, int height, int rotation, long high_bits_from_timestamp) {
    bjn_api_jni.incomingScreenFrame(frame, width, height, rotation, high_bits_from_timestamp);
  }

  /**
   * The two Object arrays travel as separate arguments; nothing here checks that they have
   * matching lengths or are non-null.
   */
  public void updateVideoStreamsState(java.lang.Object[] updateAvailableVideoStreamsCallList, java.lang.Object[] updateAvailableVideoStreamsStateList) {
    bjn_api_jni.updateVideoStreamsState(updateAvailableVideoStreamsCallList, updateAvailableVideoStreamsStateList);
  }

  public boolean isCpuSupported() {
    return bjn_api_jni.isCpuSupported();
  }

  public boolean isSequinCapable() {
    return bjn_api_jni.isSequinCapable();
  }

  /**
   * Returns the array produced by native code directly; this class makes no copy.
   */
  public java.lang.Object[] getGenTokenParams() {
    return bjn_api_jni.getGenTokenParams();
  }

  public String getRequiredMeetingAttributes() {
    return bjn_api_jni.getRequiredMeetingAttributes();
  }

  public void subscribeRemoteEvent(String remoteUri, String eventType) {
    bjn_api_jni.subscribeRemoteEvent(remoteUri, eventType);
  }

  public void unSubscribeRemoteEvent(String remoteUri) {
    bjn_api_jni.unSubscribeRemoteEvent(remoteUri);
  }

  /**
   * expiry goes through as an int without validation, and mime and body are forwarded as given.
   */
  public void registerRemoteEvent(String eventType, int expiry, String mime, String body) {
    bjn_api_jni.registerRemoteEvent(eventType, expiry, mime, body);
  }

}
