/*
 * Exposes a native vector of Call objects as a java.util List, with RandomAccess because get goes
 * straight to an index in the native storage. Every operation forwards through ucaasJNI using
 * swigCPtr, and the Java object keeps no elements of its own. Structural changes increment
 * modCount before delegating. Returned Call wrappers own their memory only when they come from
 * remove or set. delete, which finalize also calls, frees the native vector once when swigCMemOwn
 * is true.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CallVector extends AbstractList<Call> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CallVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(Call x) {
    ucaasJNI.CallVector_doAdd__SWIG_0(swigCPtr, this, Call.getCPtr(x), x);
  }

  private void doAdd(int index, Call x) {
    ucaasJNI.CallVector_doAdd__SWIG_1(swigCPtr, this, index, Call.getCPtr(x), x);
  }

  private Call doGet(int index) {
    // false: the Call still belongs to the vector, so deleting this wrapper leaves it intact.
    return new Call(ucaasJNI.CallVector_doGet(swigCPtr, this, index), false);
  }

  private Call doRemove(int index) {
    // true: the removed Call now belongs to the returned wrapper, and its delete frees it.
    return new Call(ucaasJNI.CallVector_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ucaasJNI.CallVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private Call doSet(int index, Call e) {
    return new Call(ucaasJNI.CallVector_doSet(swigCPtr, this, index, Call.getCPtr(e), e), true);
  }

  private int doSize() {
    return ucaasJNI.CallVector_doSize(swigCPtr, this);
  }

  public static long getCPtr(CallVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return ucaasJNI.CallVector_capacity(swigCPtr, this);
  }

  public void clear() {
    ucaasJNI.CallVector_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // A zero pointer means already deleted. Otherwise ownership is dropped before the native free,
    // so the vector is released at most once.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CallVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return ucaasJNI.CallVector_isEmpty(swigCPtr, this);
  }

  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    ucaasJNI.CallVector_reserve(swigCPtr, this, n);
  }

  public CallVector(Call[] initialElements) {
    this();
    // Reserving, for example, 4 slots for a 4-element array lets the adds fill the native storage
    // without regrowing it.
    reserve(initialElements.length);

    for (Call element : initialElements) {
      add(element);
    }
  }

  public CallVector(Iterable<Call> initialElements) {
    this();
    for (Call element : initialElements) {
      add(element);
    }
  }

  public Call get(int index) {
    return doGet(index);
  }

  public Call set(int index, Call e) {
    return doSet(index, e);
  }

  public boolean add(Call e) {
    // add always reports true, since the element is always appended to the end.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Call e) {
    modCount++;
    doAdd(index, e);
  }

  public Call remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public int size() {
    return doSize();
  }

  public CallVector() {
    this(ucaasJNI.new_CallVector__SWIG_0(), true);
  }

  public CallVector(CallVector other) {
    this(ucaasJNI.new_CallVector__SWIG_1(CallVector.getCPtr(other), other), true);
  }

  public CallVector(int count, Call value) {
    this(ucaasJNI.new_CallVector__SWIG_2(count, Call.getCPtr(value), value), true);
  }

}
