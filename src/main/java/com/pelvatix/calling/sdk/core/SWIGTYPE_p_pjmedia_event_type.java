/*
 * Carries a native address in a long field; the second constructor argument is not stored, and a
 * default instance holds 0.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_event_type {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_event_type(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_event_type() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_event_type obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
