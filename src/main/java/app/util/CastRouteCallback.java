package app.util;

/**
 * CastManager attaches a new one to each playback controller it creates.
 */
public class CastRouteCallback implements com.google.android.gms.cast.RemoteMediaPlayer.OnStatusUpdatedListener    {
	
	public final CastManager castManager;
	
	public CastRouteCallback(CastManager castManager) {
		
		this.castManager = castManager;
	}

	/**
	 * Media status changes need no action here.
	 */
	@Override
	public void onStatusUpdated() {
	}

}
