/*
 * Holds a single native address in a transient long, returned by getCPtr, which maps a null
 * argument to address 0.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_vid_dev_index {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_vid_dev_index(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_vid_dev_index() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_vid_dev_index obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
