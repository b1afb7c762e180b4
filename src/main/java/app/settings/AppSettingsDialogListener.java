package app.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.util.DialogUtils;

/**
 * Confirm-dialog callback that opens this app's page in the system settings, where a permission
 * the user refused for good can still be granted.
 */
public class AppSettingsDialogListener implements DialogUtils.DialogCallback {
    public final Context context;

    public AppSettingsDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
