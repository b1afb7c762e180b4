/*
 * Wraps a native logger that Java code cannot construct or destroy: the only constructor takes an
 * existing pointer, and there is no finalize. Listeners are registered by their native pointer,
 * and each print or write call has a full form taking file and function names and a short form
 * taking only level and message. Levels run from DEBUG_ 0 up to ERROR_ 3.
 */
package com.pelvatix.calling.sdk.core;

public class Logger {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public Logger(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(Logger obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * An owned wrapper cannot free the native object, so delete throws once and leaves the pointer
   * set; with ownership false it only zeroes the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // swigCMemOwn is already false here, so a second call skips this branch and clears the
        // pointer instead of throwing again.
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public int getLogLevel() {
    return ucaasJNI.Logger_getLogLevel(swigCPtr, this);
  }

  public void addListener(LogListener listener) {
    // A null listener is passed as pointer 0; the Java object goes along too, which keeps it
    // reachable during the call.
    ucaasJNI.Logger_addListener(swigCPtr, this, LogListener.getCPtr(listener), listener);
  }

  public boolean removeListener(LogListener listener) {
    // Returns the native result as a boolean.
    return ucaasJNI.Logger_removeListener(swigCPtr, this, LogListener.getCPtr(listener), listener);
  }

  public void setLogPath(String logPath) {
    ucaasJNI.Logger_setLogPath(swigCPtr, this, logPath);
  }

  public void setLogLevel(int level) {
    ucaasJNI.Logger_setLogLevel(swigCPtr, this, level);
  }

  public void flushLogs() {
    ucaasJNI.Logger_flushLogs(swigCPtr, this);
  }

  /**
   * mode takes LogMode flags; combined values such as LOG_FILE | LOG_SYSTEM = 6 are passed through
   * as one int.
   */
  public void setLogMode(int mode) {
    ucaasJNI.Logger_setLogMode(swigCPtr, this, mode);
  }

  public void setLogTimeZone(int timeZone) {
    ucaasJNI.Logger_setLogTimeZone(swigCPtr, this, timeZone);
  }

  public void printAppLog(int level, String fileName, String funcName, String msg) {
    // The full form forwards file and function names, while the two-argument overload below sends
    // only level and message.
    ucaasJNI.Logger_printAppLog__SWIG_0(swigCPtr, this, level, fileName, funcName, msg);
  }

  public void printAppLog(int level, String msg) {
    ucaasJNI.Logger_printAppLog__SWIG_1(swigCPtr, this, level, msg);
  }

  public void printSdkLog(int level, String fileName, String funcName, String msg) {
    ucaasJNI.Logger_printSdkLog__SWIG_0(swigCPtr, this, level, fileName, funcName, msg);
  }

  public void printSdkLog(int level, String msg) {
    ucaasJNI.Logger_printSdkLog__SWIG_1(swigCPtr, this, level, msg);
  }

  public void writeAppLog(int level, String fileName, String funcName, String msg) {
    ucaasJNI.Logger_writeAppLog__SWIG_0(swigCPtr, this, level, fileName, funcName, msg);
  }

  public void writeAppLog(int level, String msg) {
    ucaasJNI.Logger_writeAppLog__SWIG_1(swigCPtr, this, level, msg);
  }

  public void writeSdkLog(int level, String fileName, String funcName, String msg) {
    ucaasJNI.Logger_writeSdkLog__SWIG_0(swigCPtr, this, level, fileName, funcName, msg);
  }

  public void writeSdkLog(int level, String msg) {
    ucaasJNI.Logger_writeSdkLog__SWIG_1(swigCPtr, this, level, msg);
  }

  public String getNull_param_() {
    // Reads the native null_param_ string field; it is public and writable through the setter
    // below.
    return ucaasJNI.Logger_null_param__get(swigCPtr, this);
  }

  public void setNull_param_(String value) {
    ucaasJNI.Logger_null_param__set(swigCPtr, this, value);
  }

  /**
   * Levels used by setLogLevel and the print and write calls, ordered so that a larger value is
   * more severe.
   */
  public final static int ERROR_ = 3;
  public final static int WARN_ = 2;
  public final static int INFO_ = 1;
  public final static int DEBUG_ = 0;
}
