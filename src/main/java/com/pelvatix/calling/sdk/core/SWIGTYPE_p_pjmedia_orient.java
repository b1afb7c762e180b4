/*
 * Holds a native address as a long so Java code can pass it on; getCPtr treats a null wrapper as
 * 0.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_orient {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_orient(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_orient() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_orient obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
