/*
 * Presents a native sequence of voice messages as a java.util List, so standard indexing,
 * iteration and collection code work on it. Public AbstractList operations delegate to private do
 * methods, each one ucaasJNI call on the held pointer, and size is asked of the native side on
 * every call instead of being cached. add, remove and removeRange bump modCount, which
 * AbstractList's iterators check to detect modification during iteration; set leaves it alone, as
 * replacement is not structural.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VoiceMessageVector extends AbstractList<VoiceMessage> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public VoiceMessageVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(VoiceMessage x) {
    ucaasJNI.VoiceMessageVector_doAdd__SWIG_0(swigCPtr, this, VoiceMessage.getCPtr(x), x);
  }

  private void doAdd(int index, VoiceMessage x) {
    ucaasJNI.VoiceMessageVector_doAdd__SWIG_1(swigCPtr, this, index, VoiceMessage.getCPtr(x), x);
  }

  @Override
  public VoiceMessage get(int index) {
    return doGet(index);
  }

  @Override
  public VoiceMessage remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public VoiceMessage set(int index, VoiceMessage e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(VoiceMessage e) {
    modCount++;
    doAdd(e);
    return true;
  }

  /**
   * Reserves room for the whole array first and then appends in order; a null array throws
   * NullPointerException at length after the empty native vector exists.
   */
  public VoiceMessageVector(VoiceMessage[] initialElements) {
    this();
    reserve(initialElements.length);

    for (VoiceMessage element : initialElements) {
      add(element);
    }
  }

  @Override
  public void add(int index, VoiceMessage e) {
    modCount++;
    doAdd(index, e);
  }

  public VoiceMessageVector(Iterable<VoiceMessage> initialElements) {
    this();
    for (VoiceMessage element : initialElements) {
      add(element);
    }
  }

  public VoiceMessageVector() {
    this(ucaasJNI.new_VoiceMessageVector__SWIG_0(), true);
  }

  public VoiceMessageVector(VoiceMessageVector other) {
    this(ucaasJNI.new_VoiceMessageVector__SWIG_1(VoiceMessageVector.getCPtr(other), other), true);
  }

  /**
   * Builds count copies from Value natively; a null Value passes address 0.
   */
  public VoiceMessageVector(int count, VoiceMessage Value) {
    this(ucaasJNI.new_VoiceMessageVector__SWIG_2(count, VoiceMessage.getCPtr(Value), Value), true);
  }

  /**
   * Wraps the element address without ownership, so deleting the returned wrapper leaves the
   * element in the vector.
   */
  private VoiceMessage doGet(int index) {
    return new VoiceMessage(ucaasJNI.VoiceMessageVector_doGet(swigCPtr, this, index), false);
  }

  /**
   * The removed element comes back as an owning wrapper, so its delete or finalize releases it.
   */
  private VoiceMessage doRemove(int index) {
    return new VoiceMessage(ucaasJNI.VoiceMessageVector_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ucaasJNI.VoiceMessageVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * The wrapper around the address the native set returns is owning, as with doRemove.
   */
  private VoiceMessage doSet(int index, VoiceMessage e) {
    return new VoiceMessage(ucaasJNI.VoiceMessageVector_doSet(swigCPtr, this, index, VoiceMessage.getCPtr(e), e), true);
  }

  private int doSize() {
    return ucaasJNI.VoiceMessageVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(VoiceMessageVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return ucaasJNI.VoiceMessageVector_capacity(swigCPtr, this);
  }

  @Override
  public void clear() {
    ucaasJNI.VoiceMessageVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_VoiceMessageVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return ucaasJNI.VoiceMessageVector_isEmpty(swigCPtr, this);
  }

  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    ucaasJNI.VoiceMessageVector_reserve(swigCPtr, this, n);
  }

  @Override
  public int size() {
    return doSize();
  }

}
