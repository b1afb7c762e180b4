package app.util;

/**
 * CastManager attaches a new one to each playback controller it creates.
 */
public class CastRouteCallback implements e.h.a.b.d.o_2.b    {
	
	public final CastManager castManager;
	
	public CastRouteCallback(CastManager castManager) {
		
		this.castManager = castManager;
	}

}
