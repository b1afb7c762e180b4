/*
 * Integer codes for call states, from CALL_NONE at 0 to CALL_ON_HOLD at 7. They are plain int
 * constants, not an enum.
 */
package com.pelvatix.calling.sdk.core;

public final class CallState {
	public static final int CALL_NONE = 0;
	public static final int CALL_PROGRESS = 1;
	public static final int CALL_RINGING = 2;
	public static final int CALL_DISCONNECTED = 3;
	public static final int CALL_CONNECTED = 4;
	public static final int CALL_MUTED = 5;
	public static final int CALL_UNMUTED = 6;
	public static final int CALL_ON_HOLD = 7;
}
