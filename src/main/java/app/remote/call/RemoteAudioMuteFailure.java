/*
 * Error callback for audio mute requests: casts the received object to Throwable and logs it
 * through LogUtil.logError with a fixed message.
 */
package app.remote.call;

import app.util.LogUtil;

/**
 * Error Handler
 */
public final class RemoteAudioMuteFailure
		implements io.reactivex.rxjava3.functions.Consumer {

	public static final RemoteAudioMuteFailure INSTANCE = new RemoteAudioMuteFailure();

	@Override
	public final void accept(final Object e) {
		LogUtil.logError("Remote Aud Mute/UnMute Failed", (Throwable) e);
	}
}
