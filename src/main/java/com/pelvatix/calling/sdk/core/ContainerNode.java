/*
 * Keeps a pointer to a native ContainerNode and a flag for whether this wrapper owns it. delete
 * frees it once when owned; finalize calls delete.
 */
package com.pelvatix.calling.sdk.core;

public class ContainerNode {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public ContainerNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Owns the pointer made by ucaasJNI.new_ContainerNode, so delete frees it.
   */
  public ContainerNode() {
    this(ucaasJNI.new_ContainerNode(), true);
  }

  public static long getCPtr(ContainerNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized, so concurrent callers cannot both pass the ownership check and free twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_ContainerNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

}
