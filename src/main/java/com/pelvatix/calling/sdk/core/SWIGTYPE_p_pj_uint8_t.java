/*
 * Carries a native address in a long field that is left out of Java serialization and read back
 * only through getCPtr.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pj_uint8_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_pj_uint8_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pj_uint8_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pj_uint8_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
