/*
 * Presents a native vector of strings as a java.util.List, sending every read and write straight
 * to the native object through ucaasJNI. AbstractList builds iteration, indexOf, equals and
 * similar on top of get and size. Only wrappers built with cMemoryOwn true free the native vector,
 * in delete or finalize.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class StringVector extends AbstractList<String> implements RandomAccess {
  /**
   * Native vector address, zeroed by delete.
   */
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public StringVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(String x) {
    ucaasJNI.StringVector_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, String x) {
    ucaasJNI.StringVector_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private String doRemove(int index) {
    return ucaasJNI.StringVector_doRemove(swigCPtr, this, index);
  }

  private String doSet(int index, String val) {
    return ucaasJNI.StringVector_doSet(swigCPtr, this, index, val);
  }

  private String doGet(int index) {
    return ucaasJNI.StringVector_doGet(swigCPtr, this, index);
  }

  private int doSize() {
    return ucaasJNI.StringVector_doSize(swigCPtr, this);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ucaasJNI.StringVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Reserving the full length first lets the native storage grow once instead of repeatedly during
   * the adds.
   */
  public StringVector(String[] initialElements) {
    this();
    reserve(initialElements.length);

    for (String element : initialElements) {
      add(element);
    }
  }

  public StringVector(Iterable<String> initialElements) {
    this();
    for (String element : initialElements) {
      add(element);
    }
  }

  public String get(int index) {
    return doGet(index);
  }

  public String set(int index, String e) {
    return doSet(index, e);
  }

  public boolean add(String e) {
    // Structural changes raise modCount so an open iterator throws ConcurrentModificationException
    // rather than reading shifted elements; set keeps the size and does not raise it.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, String e) {
    modCount++;
    doAdd(index, e);
  }

  public String remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public StringVector() {
    // Allocates an empty native vector owned by this wrapper.
    this(ucaasJNI.new_StringVector__SWIG_0(), true);
  }

  public StringVector(StringVector other) {
    this(ucaasJNI.new_StringVector__SWIG_1(StringVector.getCPtr(other), other), true);
  }

  public StringVector(int count, String value) {
    this(ucaasJNI.new_StringVector__SWIG_2(count, value), true);
  }

  /**
   * Returns 0 for a null wrapper.
   */
  public static long getCPtr(StringVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return ucaasJNI.StringVector_capacity(swigCPtr, this);
  }

  public void clear() {
    ucaasJNI.StringVector_clear(swigCPtr, this);
  }

  /**
   * Synchronized so two threads cannot free the vector twice; the pointer is zeroed either way, so
   * repeat calls and a later finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return ucaasJNI.StringVector_isEmpty(swigCPtr, this);
  }

  public void reserve(long n) {
    ucaasJNI.StringVector_reserve(swigCPtr, this, n);
  }

}
