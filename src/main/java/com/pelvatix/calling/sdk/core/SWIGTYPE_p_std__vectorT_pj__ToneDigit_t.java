/*
 * Holds a native address as a long with no ownership or cleanup; getCPtr returns it, and a null
 * wrapper reads as 0.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_std__vectorT_pj__ToneDigit_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_std__vectorT_pj__ToneDigit_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_std__vectorT_pj__ToneDigit_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_std__vectorT_pj__ToneDigit_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
