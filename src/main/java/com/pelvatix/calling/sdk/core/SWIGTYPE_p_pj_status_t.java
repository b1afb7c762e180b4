/*
 * Holds a native address as a long, with no methods of its own beyond reading it back through
 * getCPtr.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pj_status_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_pj_status_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pj_status_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pj_status_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
