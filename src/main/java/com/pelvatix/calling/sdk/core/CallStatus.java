/*
 * Integer codes for how a call ended: missed, normal or not answered.
 */
package com.pelvatix.calling.sdk.core;

public final class CallStatus {
	public static final int MISSED = 0;
	public static final int NORMAL = 1;
	public static final int NOT_ANSWERED = 2;
}
