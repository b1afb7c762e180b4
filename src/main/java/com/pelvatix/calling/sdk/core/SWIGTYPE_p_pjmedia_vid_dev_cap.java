/*
 * Wraps one native address as a long with no other state or behavior; getCPtr returns 0 for a null
 * wrapper.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_vid_dev_cap {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_vid_dev_cap(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_vid_dev_cap() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_vid_dev_cap obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
