/*
 * Typed holder for a native address; getCPtr returns the stored long, or 0 when the argument
 * itself is null.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_dir {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_dir(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_dir() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_dir obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
