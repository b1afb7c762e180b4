package app;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelrarex.Base.BaseActivity;

import app.alerts.DateFormats;

/**
 * Fixes the requested orientation once, at creation, from the device type; subclasses get this by
 * calling super.onMAMCreate.
 */
abstract public class OrientationAwareActivity extends BaseActivity {

    @Override
    public void onMAMCreate(@Nullable Bundle savedInstanceState) {
        super.onMAMCreate(savedInstanceState);

        // The first device type (phone) is locked to portrait, every other type follows the sensor
        if (DateFormats.getDeviceType(this).ordinal() != 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
