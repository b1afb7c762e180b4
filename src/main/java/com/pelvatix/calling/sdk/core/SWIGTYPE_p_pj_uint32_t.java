/*
 * Wraps a native address as a long; other wrappers read it with getCPtr, and a null wrapper reads
 * as 0.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pj_uint32_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_pj_uint32_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pj_uint32_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pj_uint32_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
