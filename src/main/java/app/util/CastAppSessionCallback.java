package app.util;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import app.util.text.TextHelper;

public class CastAppSessionCallback extends e.h.a.b.d.e_2.d {
	
	public final CastManager castManager;
	
	public CastAppSessionCallback(CastManager castManager) {
		
		this.castManager = castManager;
	}

	/**
	 * The status is reported first, because disconnect() returns early while a reconnect is
	 * pending. This way the activity is always told.
	 */
	@Override
	public void b(int i) {
		
		TextHelper.logInfoConcat(" onApplicationDisconnected statusCode ", i, CastManager.TAG);
		
		((AttendeeActivity.CastCallback) castManager.activityCallback).onCastStatus(0);
	    castManager.disconnect();
		
		
	}

}
