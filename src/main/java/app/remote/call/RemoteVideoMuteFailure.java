/*
 * Error callback for the video mute-on-entry request: casts the value to Throwable and logs it
 * through LogUtil.logError.
 */
package app.remote.call;

import app.util.LogUtil;

/**
 * Error Handler
 */
public final class RemoteVideoMuteFailure
		implements io.reactivex.rxjava3.functions.Consumer {

	public static final RemoteVideoMuteFailure INSTANCE = new RemoteVideoMuteFailure();

	@Override
	public final void accept(final Object e) {
		LogUtil.logError("Remote Vid Mute Failed", (Throwable) e);
	}
}
