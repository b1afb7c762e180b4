package app.util;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import app.util.text.TextHelper;

public class CastAppSessionCallback extends com.google.android.gms.cast.Cast.Listener {
	
	public final CastManager castManager;
	
	public CastAppSessionCallback(CastManager castManager) {
		
		this.castManager = castManager;
	}

	/**
	 * The status is reported first, because disconnect() returns early while a reconnect is
	 * pending. This way the activity is always told.
	 */
	@Override
	public void onApplicationDisconnected(int i) {
		
		TextHelper.logInfoConcat(" onApplicationDisconnected statusCode ", i, CastManager.TAG);
		
		((AttendeeActivity.CastCallback) castManager.activityCallback).onCastStatus(0);
	    castManager.disconnect();
		
		
	}

}
