/*
 * Opaque handle holding a native address; it owns and frees nothing, and ignores its constructor's
 * boolean argument.
 */
package com.pelvatix.calling.sdk.core;

public class SWIGTYPE_p_pjsua_call_media_status {
	public transient long swigCPtr;

	public SWIGTYPE_p_pjsua_call_media_status(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjsua_call_media_status() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjsua_call_media_status obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
