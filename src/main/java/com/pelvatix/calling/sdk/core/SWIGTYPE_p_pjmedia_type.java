/*
 * Stores a native address in a transient long; the default constructor sets it to 0, and getCPtr
 * reads it back.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_type {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_type(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_type() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_type obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
