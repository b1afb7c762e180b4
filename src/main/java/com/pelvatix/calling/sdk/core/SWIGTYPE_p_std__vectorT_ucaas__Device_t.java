/*
 * Typed opaque holder for a native address; only getCPtr reads it, and it returns 0 when the
 * wrapper passed in is null.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_std__vectorT_ucaas__Device_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_std__vectorT_ucaas__Device_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_std__vectorT_ucaas__Device_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_std__vectorT_ucaas__Device_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
