/*
 * Presents a native string-to-string map as a java.util.Map. Lookups, inserts and removals go
 * through native iterators: find returns an iterator, comparing it with end() tells a found key
 * from a missing one, and that iterator then reads, overwrites or erases the entry. entrySet walks
 * from begin() to end() and wraps each position in an entry that reads and writes through its
 * iterator. AbstractMap's other views and bulk methods build on that set.
 */
package com.pelvatix.calling.sdk.core;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StringToStringMap extends AbstractMap<String, String> {
  private transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public StringToStringMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(StringToStringMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        ucaasJNI.delete_StringToStringMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public StringToStringMap() {
    this(ucaasJNI.new_StringToStringMap__SWIG_0(), true);
  }

  public StringToStringMap(StringToStringMap other) {
    this(ucaasJNI.new_StringToStringMap__SWIG_1(StringToStringMap.getCPtr(other), other), true);
  }

  public boolean isEmpty() {
    return ucaasJNI.StringToStringMap_isEmpty(swigCPtr, this);
  }

  private int sizeImpl() {
    return ucaasJNI.StringToStringMap_sizeImpl(swigCPtr, this);
  }

  public void clear() {
    ucaasJNI.StringToStringMap_clear(swigCPtr, this);
  }

  public static class Iterator {
    private transient long swigCPtr;
    public transient boolean swigCMemOwn;

    public Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    public static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    public void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          ucaasJNI.delete_StringToStringMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Returns a new owned iterator for the next position rather than advancing this one; the old
     * iterator is freed by its own delete or finalize.
     */
    private StringToStringMap.Iterator getNextUnchecked() {
      return new StringToStringMap.Iterator(ucaasJNI.StringToStringMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    private boolean isNot(StringToStringMap.Iterator other) {
      return ucaasJNI.StringToStringMap_Iterator_isNot(swigCPtr, this, StringToStringMap.Iterator.getCPtr(other), other);
    }

    private String getKey() {
      return ucaasJNI.StringToStringMap_Iterator_getKey(swigCPtr, this);
    }

    private String getValue() {
      return ucaasJNI.StringToStringMap_Iterator_getValue(swigCPtr, this);
    }

    private void setValue(String newValue) {
      ucaasJNI.StringToStringMap_Iterator_setValue(swigCPtr, this, newValue);
    }

  }

  private StringToStringMap.Iterator begin() {
    return new StringToStringMap.Iterator(ucaasJNI.StringToStringMap_begin(swigCPtr, this), true);
  }

  private StringToStringMap.Iterator end() {
    return new StringToStringMap.Iterator(ucaasJNI.StringToStringMap_end(swigCPtr, this), true);
  }

  private StringToStringMap.Iterator find(String key) {
    return new StringToStringMap.Iterator(ucaasJNI.StringToStringMap_find(swigCPtr, this, key), true);
  }

  private boolean containsImpl(String key) {
    return ucaasJNI.StringToStringMap_containsImpl(swigCPtr, this, key);
  }

  private void putUnchecked(String key, String x) {
    ucaasJNI.StringToStringMap_putUnchecked(swigCPtr, this, key, x);
  }

  private void removeUnchecked(StringToStringMap.Iterator it) {
    ucaasJNI.StringToStringMap_removeUnchecked(swigCPtr, this, StringToStringMap.Iterator.getCPtr(it), it);
  }

  /**
   * A non-String key, including null, gives false without any native call.
   */
  public boolean containsKey(Object key) {
    if (!(key instanceof String))
      return false;
    return containsImpl ((String)key);
  }

  /**
   * Each lookup creates two native iterators, one for the found position and one for end(). A key
   * counts as present when the found position differs from end.
   */
  public String get(Object key) {
    if (!(key instanceof String))
      return null;
    Iterator it = find((String)key);
    if (it.isNot(end()))
      return it.getValue();
    else
      return null;
  }

  /**
   * Example: on an empty map, put("a","1") finds no entry, inserts it and returns null. A second
   * put("a","2") finds the entry, overwrites it in place through the iterator and returns "1".
   */
  public String put(String key, String x) {
    Iterator it = find(key);
    if (it.isNot(end())) {
      String oldValue = it.getValue();
      it.setValue(x);
      return oldValue;
    } else {
      putUnchecked(key, x);
      return null;
    }
  }

  /**
   * The old value is read before removeUnchecked erases the entry, and the iterator is not used
   * after the erase.
   */
  public String remove(Object key) {
    if (!(key instanceof String))
      return null;
    Iterator it = find((String)key);
    if (it.isNot(end())) {
      String oldValue = it.getValue();
      removeUnchecked(it);
      return oldValue;
    } else {
      return null;
    }
  }

  public int size() {
    return sizeImpl();
  }

  /**
   * Builds a fresh HashSet on every call, so the result is a snapshot of positions, not a live
   * view. The entries use identity equality because the anonymous class does not override equals
   * or hashCode. Each entry's setValue writes straight into the native map.
   */
  public Set<Map.Entry<String, String> > entrySet() {
    Set<Map.Entry<String, String> > ret = new HashSet<Map.Entry<String, String> >();
    Iterator it = begin();
    Iterator end = end();
    while (it.isNot(end)) {
      Map.Entry<String, String> entry = new Map.Entry<String, String>() {
        private Iterator it;
        private Map.Entry<String, String> init(Iterator it) {
          this.it = it;
          return this;
        }
        public String getKey() {
          return it.getKey();
        }
        public String getValue() {
          return it.getValue();
        }
        public String setValue(String x) {
          String oldValue = it.getValue();
          it.setValue(x);
          return oldValue;
        }
      }.init(it);
      ret.add(entry);
      // Replaces the loop iterator with one for the next position, while the previous iterator
      // stays held by the entry created for it.
      it = it.getNextUnchecked();
    }
    return ret;
  }

}
