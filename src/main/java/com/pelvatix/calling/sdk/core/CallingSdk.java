/*
 * Java handle over a native SDK object: each method passes its pointer and itself to ucaasJNI, and
 * native results come back wrapped in new Java objects. The no-argument constructor allocates and
 * owns a native object, then registers this Java object with it. instance() wraps the pointer from
 * CallingSdk_instance without ownership. Wrappers from getLogger, getSession and getUser never
 * free their native objects; SdkResult, token results and the version list are owned and freed by
 * their own delete.
 */
package com.pelvatix.calling.sdk.core;

public class CallingSdk {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallingSdk(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public CallingSdk() {
    this(ucaasJNI.new_CallingSdk(), true);
    // This must follow this(...), because swigCPtr is only set there and the registration needs
    // it.
    ucaasJNI.CallingSdk_director_connect(this, swigCPtr, true, true);
  }

  public static long getCPtr(CallingSdk obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getVersion() {
    return ucaasJNI.CallingSdk_getVersion();
  }

  /**
   * Each call builds a new non-owning wrapper, so deleting one only clears that wrapper's pointer
   * and leaves the native object alone.
   */
  public static CallingSdk instance() {
    return new CallingSdk(ucaasJNI.CallingSdk_instance(), false);
  }

  /**
   * Only an owning wrapper frees native memory. The pointer is zeroed either way, so any later
   * method call passes 0 to ucaasJNI.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallingSdk(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public BjnTokenResult getBjnToken(String susbscriberId, String apiToken, String resource) {
    return new BjnTokenResult(
        ucaasJNI.CallingSdk_getBjnToken(swigCPtr, this, susbscriberId, apiToken, resource), true);
  }

  public Logger getLogger() {
    return new Logger(ucaasJNI.CallingSdk_getLogger(swigCPtr, this), false);
  }

  public Session getSession() {
    return new Session(ucaasJNI.CallingSdk_getSession(swigCPtr, this), false);
  }

  public int getState() {
    return ucaasJNI.CallingSdk_getState(swigCPtr, this);
  }

  public User getUser() {
    return new User(ucaasJNI.CallingSdk_getUser(swigCPtr, this), false);
  }

  public StringVector getVersions() {
    return new StringVector(ucaasJNI.CallingSdk_getVersions(swigCPtr, this), true);
  }

  public void handleIpAddressChange() {
    ucaasJNI.CallingSdk_handleIpAddressChange(swigCPtr, this);
  }

  /**
   * Both the config and the callback travel as a pointer plus the Java object; a null argument
   * yields pointer 0 from getCPtr.
   */
  public SdkResult init(SdkConfiguration config, SdkCallback callback) {
    return new SdkResult(
        ucaasJNI.CallingSdk_init(
            swigCPtr, this, SdkConfiguration.getCPtr(config), config, SdkCallback.getCPtr(callback),
            callback),
        true);
  }

  public void invalidateBjnToken() {
    ucaasJNI.CallingSdk_invalidateBjnToken(swigCPtr, this);
  }

  public void invalidateKazooToken() {
    ucaasJNI.CallingSdk_invalidateKazooToken(swigCPtr, this);
  }

  public boolean isThreadRegistered() {
    return ucaasJNI.CallingSdk_isThreadRegistered(swigCPtr, this);
  }

  public void loadLocalConfig(String filename) {
    ucaasJNI.CallingSdk_loadLocalConfig(swigCPtr, this, filename);
  }

  /**
   * The credentials are passed by pointer, and the returned SdkResult owns its native result.
   */
  public SdkResult login(BjCredentials credentials) {
    return new SdkResult(
        ucaasJNI.CallingSdk_login(swigCPtr, this, BjCredentials.getCPtr(credentials), credentials),
        true);
  }

  public SdkResult logout() {
    return new SdkResult(ucaasJNI.CallingSdk_logout(swigCPtr, this), true);
  }

  public void onNetworkEvent(int type) {
    ucaasJNI.CallingSdk_onNetworkEvent(swigCPtr, this, type);
  }

  public void onSystemEvent(int type) {
    ucaasJNI.CallingSdk_onSystemEvent(swigCPtr, this, type);
  }

  public void registerThread(String threadName) {
    ucaasJNI.CallingSdk_registerThread(swigCPtr, this, threadName);
  }

  public void setRestRequestListener(RestRequestListener listener) {
    ucaasJNI.CallingSdk_setRestRequestListener(
        swigCPtr, this, RestRequestListener.getCPtr(listener), listener);
  }

  public void setSessionEventListener(SessionEventListener listener) {
    ucaasJNI.CallingSdk_setSessionEventListener(
        swigCPtr, this, SessionEventListener.getCPtr(listener), listener);
  }

  public void shutdown() {
    ucaasJNI.CallingSdk_shutdown(swigCPtr, this);
  }

  /**
   * Ownership is dropped first so that delete only zeroes the pointer and never frees the native
   * object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * The Java flag and the native side are both updated, so each side agrees on who frees the
   * object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    ucaasJNI.CallingSdk_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    ucaasJNI.CallingSdk_change_ownership(this, swigCPtr, true);
  }

  public SdkResult updateAuthToken(BjCredentials credentials) {
    return new SdkResult(
        ucaasJNI.CallingSdk_updateAuthToken(
            swigCPtr, this, BjCredentials.getCPtr(credentials), credentials),
        true);
  }
}
