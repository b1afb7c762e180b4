package app.client.core.location;

import android.content.Context;
import android.location.LocationManager;

public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * Location counts as enabled when the GPS provider is on, the same test the huddle screens use.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
