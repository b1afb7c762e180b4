/*
 * Presents a native vector of CallRecording entries as a random-access java.util List backed
 * entirely by native storage. Each List method forwards through a private do* helper to ucaasJNI.
 * Structural changes (add, remove, removeRange) also bump modCount so AbstractList iterators
 * notice them. Element wrappers from get do not own their memory, while those from remove and set
 * do. The vector itself is freed by delete only while swigCMemOwn is set.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CallRecordingVector extends AbstractList<CallRecording> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallRecordingVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(CallRecording x) {
    ucaasJNI.CallRecordingVector_doAdd__SWIG_0(swigCPtr, this, CallRecording.getCPtr(x), x);
  }

  private void doAdd(int index, CallRecording x) {
    ucaasJNI.CallRecordingVector_doAdd__SWIG_1(swigCPtr, this, index, CallRecording.getCPtr(x), x);
  }

  private CallRecording doGet(int index) {
    // Non-owning (false): the entry stays inside the vector, so this wrapper must not free it.
    return new CallRecording(ucaasJNI.CallRecordingVector_doGet(swigCPtr, this, index), false);
  }

  private CallRecording doRemove(int index) {
    return new CallRecording(ucaasJNI.CallRecordingVector_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ucaasJNI.CallRecordingVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private CallRecording doSet(int index, CallRecording e) {
    // The wrapper returned by set owns its native record (true), like the one remove returns. set
    // does not bump modCount because replacing an element leaves the size unchanged.
    return new CallRecording(ucaasJNI.CallRecordingVector_doSet(swigCPtr, this, index, CallRecording.getCPtr(e), e), true);
  }

  private int doSize() {
    return ucaasJNI.CallRecordingVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(CallRecordingVector obj) {
    // Null maps to 0, so native calls can be passed an absent vector.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return ucaasJNI.CallRecordingVector_capacity(swigCPtr, this);
  }

  public void clear() {
    ucaasJNI.CallRecordingVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallRecordingVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return ucaasJNI.CallRecordingVector_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    // Incrementing modCount makes any open iterator over this list fail fast on its next step,
    // because AbstractList iterators check it.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    ucaasJNI.CallRecordingVector_reserve(swigCPtr, this, n);
  }

  public CallRecordingVector(CallRecording[] initialElements) {
    this();
    // Reserving the array length up front avoids repeated regrowth while the loop adds each
    // element.
    reserve(initialElements.length);

    for (CallRecording element : initialElements) {
      add(element);
    }
  }

  public CallRecordingVector(Iterable<CallRecording> initialElements) {
    // There is no reserve here: an Iterable gives no size up front, so the native storage grows as
    // elements are added one by one.
    this();
    for (CallRecording element : initialElements) {
      add(element);
    }
  }

  public CallRecording get(int index) {
    return doGet(index);
  }

  public CallRecording set(int index, CallRecording e) {
    return doSet(index, e);
  }

  public boolean add(CallRecording e) {
    // modCount is bumped before the native append, so an iterator sees the change even if the
    // append then fails.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, CallRecording e) {
    modCount++;
    doAdd(index, e);
  }

  public CallRecording remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public int size() {
    return doSize();
  }

  public CallRecordingVector() {
    this(ucaasJNI.new_CallRecordingVector__SWIG_0(), true);
  }

  public CallRecordingVector(CallRecordingVector other) {
    // Passes other's pointer (0 when other is null) to the native constructor and owns the vector
    // that results.
    this(ucaasJNI.new_CallRecordingVector__SWIG_1(CallRecordingVector.getCPtr(other), other), true);
  }

  public CallRecordingVector(int count, CallRecording value) {
    this(ucaasJNI.new_CallRecordingVector__SWIG_2(count, CallRecording.getCPtr(value), value), true);
  }

}
