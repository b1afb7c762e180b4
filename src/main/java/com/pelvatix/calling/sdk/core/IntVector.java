/*
 * Presents a native vector of int as a Java List of Integer. The public List methods unbox
 * arguments and box results around private do* methods that make the native calls. Structural
 * changes bump modCount so that iterators fail fast. Values come back as plain ints, so no element
 * wrapper ties them to the vector's lifetime.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class IntVector extends AbstractList<Integer> implements RandomAccess {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public IntVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public IntVector(int[] initialElements) {
    this();
    reserve(initialElements.length);

    // Reserving the array's length first avoids regrowth as the elements are appended one by one.
    for (int element : initialElements) {
      add(element);
    }
  }

  public IntVector(Iterable<Integer> initialElements) {
    this();
    // Each Integer is unboxed here, so a null element throws NullPointerException partway through
    // and the elements added before it stay in the vector.
    for (int element : initialElements) {
      add(element);
    }
  }

  public Integer get(int index) {
    return doGet(index);
  }

  public Integer set(int index, Integer e) {
    // A null value throws NullPointerException when it is unboxed for doSet; otherwise the value
    // it replaces is returned.
    return doSet(index, e);
  }

  public boolean add(Integer e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Integer e) {
    modCount++;
    doAdd(index, e);
  }

  public Integer remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public IntVector() {
    this(ucaasJNI.new_IntVector__SWIG_0(), true);
  }

  public IntVector(IntVector other) {
    this(ucaasJNI.new_IntVector__SWIG_1(IntVector.getCPtr(other), other), true);
  }

  public long capacity() {
    return ucaasJNI.IntVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    ucaasJNI.IntVector_reserve(swigCPtr, this, n);
  }

  public IntVector(int count, int value) {
    // Creates count copies of value; for example, IntVector(3, 7) holds 7, 7, 7.
    this(ucaasJNI.new_IntVector__SWIG_2(count, value), true);
  }

  public boolean isEmpty() {
    return ucaasJNI.IntVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ucaasJNI.IntVector_clear(swigCPtr, this);
  }

  private int doGet(int index) {
    return ucaasJNI.IntVector_doGet(swigCPtr, this, index);
  }

  private int doSet(int index, int e) {
    return ucaasJNI.IntVector_doSet(swigCPtr, this, index, e);
  }

  private void doAdd(int e) {
    ucaasJNI.IntVector_doAdd__SWIG_0(swigCPtr, this, e);
  }

  private void doAdd(int index, int e) {
    ucaasJNI.IntVector_doAdd__SWIG_1(swigCPtr, this, index, e);
  }

  private int doRemove(int index) {
    return ucaasJNI.IntVector_doRemove(swigCPtr, this, index);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ucaasJNI.IntVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return ucaasJNI.IntVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(IntVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The vector is freed only when this wrapper owns it, and the pointer is zeroed either way so
   * later calls skip the release.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_IntVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() { delete(); }

}
