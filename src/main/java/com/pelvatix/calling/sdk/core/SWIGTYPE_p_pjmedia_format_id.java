/*
 * Opaque typed wrapper around a native address, which the static getCPtr hands to native calls,
 * returning 0 for null.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_format_id {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_format_id(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_format_id() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_format_id obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
