/*
 * Stores one native address in a transient long so typed Java code can pass it to native calls;
 * getCPtr maps null to 0, and the default constructor stores 0.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_std__vectorT_pj__MediaFormatAudio_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_std__vectorT_pj__MediaFormatAudio_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_std__vectorT_pj__MediaFormatAudio_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_std__vectorT_pj__MediaFormatAudio_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
