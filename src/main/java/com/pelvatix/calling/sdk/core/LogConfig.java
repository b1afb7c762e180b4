/*
 * Wraps native log settings: a folder path and two int limits named max_day and max_file_count.
 * Every getter and setter reads or writes the native field directly, so values are never cached on
 * the Java side. The object is allocated and owned by the no-argument constructor, or wrapped from
 * a pointer with the ownership given by the caller.
 */
package com.pelvatix.calling.sdk.core;

public class LogConfig {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public LogConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  public static long getCPtr(LogConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_LogConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public LogConfig() {
    this(ucaasJNI.new_LogConfig(), true);
  }

  public String getLog_folder_path() {
    return ucaasJNI.LogConfig_log_folder_path_get(swigCPtr, this);
  }

  /**
   * The int is passed through unchanged, with no range check on either side of the native call.
   */
  public int getMax_day() {
    return ucaasJNI.LogConfig_max_day_get(swigCPtr, this);
  }

  public int getMax_file_count() {
    return ucaasJNI.LogConfig_max_file_count_get(swigCPtr, this);
  }

  public void setLog_folder_path(String value) {
    ucaasJNI.LogConfig_log_folder_path_set(swigCPtr, this, value);
  }

  /**
   * Any int, including zero or a negative value, is forwarded as is; what the native side does
   * with it is not decided here.
   */
  public void setMax_day(int value) {
    ucaasJNI.LogConfig_max_day_set(swigCPtr, this, value);
  }

  public void setMax_file_count(int value) {
    ucaasJNI.LogConfig_max_file_count_set(swigCPtr, this, value);
  }

}
