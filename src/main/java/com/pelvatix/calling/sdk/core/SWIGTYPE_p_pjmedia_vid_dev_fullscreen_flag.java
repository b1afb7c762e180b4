/*
 * Typed carrier for a native address held in a long field; constructing with no arguments stores
 * 0, and getCPtr returns the stored value.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_vid_dev_fullscreen_flag {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_vid_dev_fullscreen_flag(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_vid_dev_fullscreen_flag() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_vid_dev_fullscreen_flag obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
