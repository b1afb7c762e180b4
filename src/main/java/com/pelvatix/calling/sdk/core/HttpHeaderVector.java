/*
 * Presents a native vector of HTTP headers as a Java List, so standard collection code can read
 * and edit it. The public List methods bump modCount on structural changes and pass the work to
 * private do* methods that make the native calls. Elements come back in two forms: get returns a
 * view into the vector that it does not own, while set and remove return owned wrappers of the
 * element taken out.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class HttpHeaderVector extends AbstractList<HttpHeader> implements RandomAccess {
  public transient boolean swigCMemOwn;
  private transient long swigCPtr;

  public HttpHeaderVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public HttpHeaderVector(HttpHeader[] initialElements) {
    this();
    // Reserving the exact count first avoids repeated regrowth while the loop appends.
    reserve(initialElements.length);

    for (HttpHeader element : initialElements) {
      add(element);
    }
  }

  public HttpHeaderVector(Iterable<HttpHeader> initialElements) {
    // There is no reserve call here because the length of an Iterable is not known in advance.
    this();
    for (HttpHeader element : initialElements) {
      add(element);
    }
  }

  public HttpHeader get(int index) {
    return doGet(index);
  }

  /**
   * Replacing an element is not a structural change, so modCount stays the same.
   */
  public HttpHeader set(int index, HttpHeader e) {
    return doSet(index, e);
  }

  public boolean add(HttpHeader e) {
    // Raising modCount makes any open iterator fail fast with ConcurrentModificationException
    // after this change.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, HttpHeader e) {
    modCount++;
    doAdd(index, e);
  }

  public HttpHeader remove(int index) {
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

  public HttpHeaderVector() {
    this(ucaasJNI.new_HttpHeaderVector__SWIG_0(), true);
  }

  public HttpHeaderVector(HttpHeaderVector other) {
    this(ucaasJNI.new_HttpHeaderVector__SWIG_1(HttpHeaderVector.getCPtr(other), other), true);
  }

  public long capacity() {
    return ucaasJNI.HttpHeaderVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    ucaasJNI.HttpHeaderVector_reserve(swigCPtr, this, n);
  }

  public HttpHeaderVector(int count, HttpHeader value) {
    this(ucaasJNI.new_HttpHeaderVector__SWIG_2(count, HttpHeader.getCPtr(value), value), true);
  }

  public boolean isEmpty() {
    return ucaasJNI.HttpHeaderVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    ucaasJNI.HttpHeaderVector_clear(swigCPtr, this);
  }

  private HttpHeader doGet(int index) {
    // The wrapper does not own its element and points into the vector, so it must not be used once
    // that element is removed or the vector is deleted.
    return new HttpHeader(ucaasJNI.HttpHeaderVector_doGet(swigCPtr, this, index), false);
  }

  private HttpHeader doSet(int index, HttpHeader e) {
    // The returned wrapper owns the native element that comes back, so deleting it frees that
    // memory.
    return new HttpHeader(ucaasJNI.HttpHeaderVector_doSet(swigCPtr, this, index, HttpHeader.getCPtr(e), e), true);
  }

  private void doAdd(HttpHeader e) {
    ucaasJNI.HttpHeaderVector_doAdd__SWIG_0(swigCPtr, this, HttpHeader.getCPtr(e), e);
  }

  private void doAdd(int index, HttpHeader e) {
    ucaasJNI.HttpHeaderVector_doAdd__SWIG_1(swigCPtr, this, index, HttpHeader.getCPtr(e), e);
  }

  private HttpHeader doRemove(int index) {
    return new HttpHeader(ucaasJNI.HttpHeaderVector_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ucaasJNI.HttpHeaderVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return ucaasJNI.HttpHeaderVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(HttpHeaderVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_HttpHeaderVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() { delete(); }

}
