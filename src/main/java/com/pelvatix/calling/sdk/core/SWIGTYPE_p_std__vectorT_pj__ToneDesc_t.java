/*
 * Carries one native address as a long, excluded from Java serialization, and read back through
 * getCPtr, which gives 0 for null.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_std__vectorT_pj__ToneDesc_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_std__vectorT_pj__ToneDesc_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_std__vectorT_pj__ToneDesc_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_std__vectorT_pj__ToneDesc_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
