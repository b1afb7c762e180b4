/*
 * Presents a native vector of CodecInfo as a java.util List. AbstractList builds iteration,
 * indexOf and contains on top of get and size. Each element operation is forwarded to the native
 * vector through private do* helpers. add, remove and removeRange bump modCount so that
 * AbstractList iterators fail fast after structural changes. Elements read with get don't own
 * their native memory, while elements handed back by remove and set do.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CodecInfoVector2 extends AbstractList<CodecInfo> implements RandomAccess {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CodecInfoVector2(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(CodecInfo x) {
    ucaasJNI.CodecInfoVector2_doAdd__SWIG_0(swigCPtr, this, CodecInfo.getCPtr(x), x);
  }

  private void doAdd(int index, CodecInfo x) {
    ucaasJNI.CodecInfoVector2_doAdd__SWIG_1(swigCPtr, this, index, CodecInfo.getCPtr(x), x);
  }

  @Override
  public CodecInfo get(int index) {
    return doGet(index);
  }

  @Override
  public CodecInfo remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  public CodecInfo set(int index, CodecInfo e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(CodecInfo e) {
    modCount++;
    doAdd(e);
    return true;
  }

  /**
   * Reserving first avoids repeated growth: a 3-element array reserves 3 and then appends in
   * order. A null array throws on .length.
   */
  public CodecInfoVector2(CodecInfo[] initialElements) {
    this();
    reserve(initialElements.length);
    for (CodecInfo element : initialElements) {
      add(element);
    }
  }

  @Override
  public void add(int index, CodecInfo e) {
    modCount++;
    doAdd(index, e);
  }

  /**
   * An Iterable can't report its length, so nothing is reserved and elements are appended one by
   * one.
   */
  public CodecInfoVector2(Iterable<CodecInfo> initialElements) {
    this();
    for (CodecInfo element : initialElements) {
      add(element);
    }
  }

  public CodecInfoVector2() {
    this(ucaasJNI.new_CodecInfoVector2__SWIG_0(), true);
  }

  /**
   * Copies the other native vector into a new owned one; a null argument passes pointer 0.
   */
  public CodecInfoVector2(CodecInfoVector2 other) {
    this(ucaasJNI.new_CodecInfoVector2__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * Builds an owned vector holding count copies of value.
   */
  public CodecInfoVector2(int count, CodecInfo value) {
    this(ucaasJNI.new_CodecInfoVector2__SWIG_2(count, CodecInfo.getCPtr(value), value), true);
  }

  /**
   * The wrapper is non-owning, so deleting a value returned by get never frees the element still
   * held by the vector.
   */
  private CodecInfo doGet(int index) {
    return new CodecInfo(ucaasJNI.CodecInfoVector2_doGet(swigCPtr, this, index), false);
  }

  /**
   * The removed element is wrapped with ownership, so the caller frees it through that wrapper's
   * delete.
   */
  private CodecInfo doRemove(int index) {
    return new CodecInfo(ucaasJNI.CodecInfoVector2_doRemove(swigCPtr, this, index), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    ucaasJNI.CodecInfoVector2_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * The element returned by List.set is wrapped with ownership and freed by its own delete.
   */
  private CodecInfo doSet(int index, CodecInfo e) {
    return new CodecInfo(ucaasJNI.CodecInfoVector2_doSet(swigCPtr, this, index, CodecInfo.getCPtr(e), e), true);
  }

  private int doSize() {
    return ucaasJNI.CodecInfoVector2_doSize(swigCPtr, this);
  }

  public static long getCPtr(CodecInfoVector2 obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return ucaasJNI.CodecInfoVector2_capacity(swigCPtr, this);
  }

  public void clear() {
    ucaasJNI.CodecInfoVector2_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_CodecInfoVector2(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return ucaasJNI.CodecInfoVector2_isEmpty(swigCPtr, this);
  }

  /**
   * Widens AbstractList's protected removeRange to public. AbstractList's subList(...).clear()
   * also routes here.
   */
  public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    ucaasJNI.CodecInfoVector2_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }
}
