package app.util;

import com.pelrarex.Base.primetime.attendee.AttendeeActivity;

import app.util.text.TextHelper;

public class CastAppSessionCallback extends com.google.android.gms.cast.Cast.Listener {
	
	public final CastManager castManager;
	
	public CastAppSessionCallback(CastManager castManager) {
		
		this.castManager = castManager;
	}

	/**
	 * The status is reported first, so the activity is told before disconnect() tears the
	 * client down.
	 */
	@Override
	public void onApplicationDisconnected(int statusCode) {
		
		TextHelper.logInfoConcat(" onApplicationDisconnected statusCode ", statusCode, CastManager.TAG);
		
		((AttendeeActivity.CastCallback) castManager.activityCallback).onCastStatus(0);
	    castManager.disconnect();
		
		
	}

}
