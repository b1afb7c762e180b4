/*
 * Opaque holder of a native address passed to bjnapi.getDeviceStatusString; getCPtr yields the
 * stored address, or 0 when the wrapper is null.
 */
package com.lanlevio.api;

public class SWIGTYPE_p_fbr__DeviceStatus {
  private transient long swigCPtr;

  public SWIGTYPE_p_fbr__DeviceStatus(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  public SWIGTYPE_p_fbr__DeviceStatus() {
    swigCPtr = 0;
  }

  public static long getCPtr(SWIGTYPE_p_fbr__DeviceStatus obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
