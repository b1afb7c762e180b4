/*
 * Holds a native logger made around a Logger and passes entries to it through write; delete or
 * finalize frees it.
 */
package com.pelvatix.calling.sdk.core;

public class PjLogger {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public PjLogger(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PjLogger obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_PjLogger(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  /**
   * Created from the Logger's address and owned here, so delete frees it; a null logger passes
   * address 0.
   */
  public PjLogger(com.pelvatix.calling.sdk.core.Logger logger) {
    this(ucaasJNI.new_PjLogger(Logger.getCPtr(logger), logger), true);
  }
  
  public void write(SWIGTYPE_p_pj__LogEntry entry) {
    ucaasJNI.PjLogger_write(swigCPtr, this, SWIGTYPE_p_pj__LogEntry.getCPtr(entry));
  }
  
}
