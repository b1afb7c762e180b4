/*
 * Stores a single native address as a long without freeing anything; the default constructor
 * stores 0, and getCPtr maps a null wrapper to 0.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_std__vectorT_ucaas__E911Entry_t {
	private transient long swigCPtr;

	public SWIGTYPE_p_std__vectorT_ucaas__E911Entry_t(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_std__vectorT_ucaas__E911Entry_t() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_std__vectorT_ucaas__E911Entry_t obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
