/*
 * Opaque holder for one native address; the boolean constructor argument is not kept, and getCPtr
 * returns 0 for null.
 */
package com.pelvatix.calling.sdk.core;

@SuppressWarnings({"unused", "WeakerAccess"})
public class SWIGTYPE_p_pjmedia_vid_packing {
	private transient long swigCPtr;

	public SWIGTYPE_p_pjmedia_vid_packing(long cPtr, boolean futureUse) {
		swigCPtr = cPtr;
	}

	public SWIGTYPE_p_pjmedia_vid_packing() {
		swigCPtr = 0;
	}

	public static long getCPtr(SWIGTYPE_p_pjmedia_vid_packing obj) {
		return (obj == null) ? 0 : obj.swigCPtr;
	}
}
