/*
 * Keeps a native address in a long field; the default constructor stores 0, and the static getCPtr
 * returns that field, or 0 when the wrapper is null.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_std__vectorT_pj__ToneDigitMapDigit_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_std__vectorT_pj__ToneDigitMapDigit_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_std__vectorT_pj__ToneDigitMapDigit_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_std__vectorT_pj__ToneDigitMapDigit_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
