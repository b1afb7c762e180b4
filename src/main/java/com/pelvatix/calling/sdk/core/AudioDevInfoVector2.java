/*
 * Presents a list of AudioDevInfo kept behind a handle as a java.util List, so that standard
 * collection code can index, add, remove and iterate it. AbstractList builds iteration and its
 * other methods on get, set, add, remove, removeRange and size, and each of these forwards to
 * ucaasJNI. The add, remove and removeRange methods bump modCount, so AbstractList's iterators can
 * detect changes made during iteration.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class AudioDevInfoVector2 extends AbstractList<AudioDevInfo> implements RandomAccess {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public AudioDevInfoVector2(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Starts empty, reserves the array's length, then appends in order. For example, a 3-element
   * array gives size 3, with index 0 holding the array's first element.
   */
  public AudioDevInfoVector2(AudioDevInfo[] initialElements) {
    this();
    reserve(initialElements.length);

    for (AudioDevInfo element : initialElements) {
      add(element);
    }
  }

  /**
   * An Iterable's size is not known up front, so no reserve is made, and elements are appended in
   * iteration order.
   */
  public AudioDevInfoVector2(Iterable<AudioDevInfo> initialElements) {
    this();
    for (AudioDevInfo element : initialElements) {
      add(element);
    }
  }

  public static long getCPtr(AudioDevInfoVector2 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_AudioDevInfoVector2(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public AudioDevInfoVector2() {
    this(ucaasJNI.new_AudioDevInfoVector2__SWIG_0(), true);
  }

  /**
   * Builds a separate, owning list from other's handle rather than sharing it.
   */
  public AudioDevInfoVector2(AudioDevInfoVector2 other) {
    this(ucaasJNI.new_AudioDevInfoVector2__SWIG_1(AudioDevInfoVector2.getCPtr(other), other), true);
  }

  public long capacity() {
    return ucaasJNI.AudioDevInfoVector2_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    ucaasJNI.AudioDevInfoVector2_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return ucaasJNI.AudioDevInfoVector2_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ucaasJNI.AudioDevInfoVector2_clear(swigCPtr, this);
  }

  public AudioDevInfoVector2(int count, AudioDevInfo value) {
    this(ucaasJNI.new_AudioDevInfoVector2__SWIG_2(count, AudioDevInfo.getCPtr(value), value), true);
  }

  private int doSize() {
    return ucaasJNI.AudioDevInfoVector2_doSize(swigCPtr, this);
  }

  /**
   * Returns true unconditionally, as the List contract requires after an element is accepted.
   */
  @Override
  public boolean add(AudioDevInfo x) {
    modCount++;
    doAdd(x);
    return true;
  }


  @Override
  public void add(int index, AudioDevInfo x) {
    modCount++;
    doAdd(index, x);
  }

  @Override
  public AudioDevInfo remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Follows AbstractList's range rule: fromIndex is inclusive and toIndex is exclusive, so (1, 3)
   * drops indexes 1 and 2.
   */
  @Override
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  /**
   * Replacing an element is not a structural change, so modCount stays the same.
   */
  @Override
  public AudioDevInfo set(int index, AudioDevInfo e) {
    return doSet(index, e);
  }

  @Override
  public AudioDevInfo get(int index) {
    return doGet(index);
  }

  @Override
  public int size() {
    return doSize();
  }

  private void doAdd(AudioDevInfo x) {
    ucaasJNI.AudioDevInfoVector2_doAdd__SWIG_0(swigCPtr, this, AudioDevInfo.getCPtr(x), x);
  }

  private void doAdd(int index, AudioDevInfo x) {
    ucaasJNI.AudioDevInfoVector2_doAdd__SWIG_1(swigCPtr, this, index, AudioDevInfo.getCPtr(x), x);
  }

  /**
   * Wraps the removed element with ownership flag true, since it has left the list.
   */
  private AudioDevInfo doRemove(int index) {
    return new AudioDevInfo(ucaasJNI.AudioDevInfoVector2_doRemove(swigCPtr, this, index), true);
  }

  /**
   * Uses ownership flag false, unlike remove and set, because the element stays in the list.
   */
  private AudioDevInfo doGet(int index) {
    return new AudioDevInfo(ucaasJNI.AudioDevInfoVector2_doGet(swigCPtr, this, index), false);
  }

  private AudioDevInfo doSet(int index, AudioDevInfo val) {
    return new AudioDevInfo(ucaasJNI.AudioDevInfoVector2_doSet(swigCPtr, this, index, AudioDevInfo.getCPtr(val), val), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ucaasJNI.AudioDevInfoVector2_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
