/*
 * Keeps a native address as a long that only getCPtr exposes; passing null to getCPtr gives 0, and
 * the default constructor stores 0.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_vid_dev_hwnd_type {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_vid_dev_hwnd_type(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_vid_dev_hwnd_type() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_vid_dev_hwnd_type obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
