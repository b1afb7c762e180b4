/*
 * Wraps a native object by address and forwards readObject and writeObject to native code with a
 * ContainerNode's address; delete frees the native side only if this wrapper owns it.
 */
package com.pelvatix.calling.sdk.core;

public class PersistentObject {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;
  
  public PersistentObject(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public static long getCPtr(PersistentObject obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Ownership is cleared and the address zeroed, so a repeat call, as from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_PersistentObject(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  public void finalize() {
    delete();
  }
  
  public void readObject(ContainerNode node) throws Exception {
    ucaasJNI.PersistentObject_readObject(swigCPtr, this, ContainerNode.getCPtr(node), node);
  }
  
  public void writeObject(ContainerNode node) throws Exception {
    ucaasJNI.PersistentObject_writeObject(swigCPtr, this, ContainerNode.getCPtr(node), node);
  }
  
}
