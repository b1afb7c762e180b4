/*
 * Opaque handle holding a native address; it owns and frees nothing, and ignores the constructor's
 * boolean.
 */
package com.pelvatix.calling.sdk.core;

public class SWIGTYPE_p_pjsip_inv_state {
	public transient long swigCPtr;

	public SWIGTYPE_p_pjsip_inv_state(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjsip_inv_state() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjsip_inv_state obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
