/*
 * Passes each orientation reading from OrientationEventListener (0 to 359 degrees, or -1 when
 * unknown) unchanged to OrientationUtil.updateRotation; rate is the sensor delay given to the base
 * class.
 */
package app.util;

import android.content.Context;
import android.view.OrientationEventListener;

import com.pelrarex.Base.util.OrientationUtil;

public class OrientationListener extends OrientationEventListener {

    public final OrientationUtil orientationUtil;

    public OrientationListener(OrientationUtil orientationUtil, Context context, int rate) {
        super(context, rate);
        this.orientationUtil = orientationUtil;
    }

    @Override
    public void onOrientationChanged(int rotation) {
        orientationUtil.updateRotation(rotation);
    }
}
