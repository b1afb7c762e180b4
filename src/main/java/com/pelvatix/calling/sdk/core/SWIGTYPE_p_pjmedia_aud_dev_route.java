/*
 * Keeps one native address as a long for passing between Java and native calls, read back by the
 * static getCPtr method.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_aud_dev_route {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_aud_dev_route(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_aud_dev_route() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_aud_dev_route obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
