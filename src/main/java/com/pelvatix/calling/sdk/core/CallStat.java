/*
 * Java handle to a native CallStat object: it holds the native address and an ownership flag, and
 * frees the native object at most once, through delete or finalization.
 */
package com.pelvatix.calling.sdk.core;

public class CallStat {
	public transient long swigCPtr;
	public transient boolean swigCMemOwn;

	public CallStat(long cPtr, boolean cMemoryOwn) {
		swigCMemOwn = cMemoryOwn;
		swigCPtr = cPtr;
	}

	public static long getCPtr(CallStat obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}

	public void finalize() {
		delete();
	}

	/**
	 * The flag is cleared before freeing, so a repeat call or the finalizer cannot free twice.
	 */
	public synchronized void delete() {
		if (swigCPtr != 0) {
			if (swigCMemOwn) {
				swigCMemOwn = false;
				ucaasJNI.delete_CallStat(swigCPtr);
			}
			swigCPtr = 0;
		}
	}

	public CallStat() {
		this(ucaasJNI.new_CallStat(), true);
	}

}
