/*
 * Exposes a native vector of CallRecord objects as a java.util List by holding a native pointer
 * and forwarding every list operation through ucaasJNI. The public List methods bump
 * AbstractList's modCount on structural changes and delegate to private do* helpers, which wrap
 * the native records they get back in CallRecord objects. Whether a wrapper frees native memory
 * depends on swigCMemOwn, which delete clears before releasing, and finalize calls delete as a
 * fallback.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CallRecordVector extends AbstractList<CallRecord> implements RandomAccess {
  /**
   * Address of the native vector; it is 0 after delete or when the wrapper was built from a null
   * pointer.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallRecordVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(CallRecord x) {
    ucaasJNI.CallRecordVector_doAdd__SWIG_0(swigCPtr, this, CallRecord.getCPtr(x), x);
  }

  private void doAdd(int index, CallRecord x) {
    ucaasJNI.CallRecordVector_doAdd__SWIG_1(swigCPtr, this, index, CallRecord.getCPtr(x), x);
  }

  private CallRecord doGet(int index) {
    // Passes false, so the returned record is a non-owning view, and deleting it never frees the
    // element still stored in the vector.
    return new CallRecord(ucaasJNI.CallRecordVector_doGet(swigCPtr, this, index), false);
  }

  private CallRecord doRemove(int index) {
    // Passes true, so the wrapper returned for the removed element owns it and frees it on delete.
    return new CallRecord(ucaasJNI.CallRecordVector_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ucaasJNI.CallRecordVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private CallRecord doSet(int index, CallRecord e) {
    return new CallRecord(ucaasJNI.CallRecordVector_doSet(swigCPtr, this, index, CallRecord.getCPtr(e), e), true);
  }

  private int doSize() {
    return ucaasJNI.CallRecordVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(CallRecordVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return ucaasJNI.CallRecordVector_capacity(swigCPtr, this);
  }

  public void clear() {
    ucaasJNI.CallRecordVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // Clearing the flag before the native delete means a repeated call cannot free the same vector
    // twice. The method is synchronized, so two threads cannot both see the flag still set. The
    // pointer is zeroed even for non-owning wrappers.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallRecordVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return ucaasJNI.CallRecordVector_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    ucaasJNI.CallRecordVector_reserve(swigCPtr, this, n);
  }

  public CallRecordVector(CallRecord[] initialElements) {
    this();
    // Pre-sizing to the array length, for example 10 records, lets the adds that follow fill the
    // native storage without regrowing it. The Iterable constructor cannot do this because it has
    // no size up front.
    reserve(initialElements.length);

    for (CallRecord element : initialElements) {
      add(element);
    }
  }

  public CallRecordVector(Iterable<CallRecord> initialElements) {
    this();
    for (CallRecord element : initialElements) {
      add(element);
    }
  }

  public CallRecord get(int index) {
    return doGet(index);
  }

  public CallRecord set(int index, CallRecord e) {
    return doSet(index, e);
  }

  public boolean add(CallRecord e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, CallRecord e) {
    modCount++;
    doAdd(index, e);
  }

  public CallRecord remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public int size() {
    return doSize();
  }

  public CallRecordVector() {
    this(ucaasJNI.new_CallRecordVector__SWIG_0(), true);
  }

  public CallRecordVector(CallRecordVector other) {
    this(ucaasJNI.new_CallRecordVector__SWIG_1(CallRecordVector.getCPtr(other), other), true);
  }

  public CallRecordVector(int count, CallRecord value) {
    this(ucaasJNI.new_CallRecordVector__SWIG_2(count, CallRecord.getCPtr(value), value), true);
  }

}
