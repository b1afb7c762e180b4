/*
 * Typed holder of a native address kept as a long; the no-argument constructor stores 0, and
 * getCPtr returns the stored address, or 0 for null.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_std__vectorT_pj__MediaFormatVideo_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_std__vectorT_pj__MediaFormatVideo_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_std__vectorT_pj__MediaFormatVideo_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_std__vectorT_pj__MediaFormatVideo_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
