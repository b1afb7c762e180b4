/*
 * Asks the user, a limited number of times, to exempt the app from Android's background data
 * restriction. showDataSaverPrompt checks isDataRestricted and a counter kept in UserPreferences
 * as the poll interval, then shows a two-button dialog. Both buttons advance the counter, and the
 * allow button opens the system settings page for this package.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;

import com.pelrarex.Base.R;

import app.branding.UserPreferences;
import app.analytics.Analytics;
import app.util.text.TextHelper;

public class DataSaverHelper {

    public DataSaverHelper() {}

    public void showDataSaverPrompt(Context context, final UserPreferences preferences) {
        // The counter gates the prompt. Starting from 0, each allow or later tap adds one, so
        // after three taps (0→1→2→3) the check fails and the dialog no longer appears. The
        // onCancel and onDismiss handlers leave the counter unchanged.
        if (preferences.getPollInterval() < 3 && isDataRestricted(context)) {
            Analytics analytics = null;
            analytics.trackStringEvent("Data saver info", "Data saver pop up showed");
            DialogUtils.showOptionsDialog(context, context.getString(R.string.permission_required),
                context.getString(R.string.data_saver_popup_msg), context.getString(R.string.allow),
                context.getString(R.string.calendar_session_sync_later), false, true, new DialogUtils.DialogCallback() {
                    @Override
                    public void onAction() {
                        preferences.setPollInterval(preferences.getPollInterval() + 1);
                        TextHelper textHelper = null;
                        Uri pkgUri = Uri
                            .parse(textHelper.newBuilderWith("package:").append(context.getPackageName()).toString());

                        // The package: URI targets this app's own entry in the background data
                        // settings. The cast requires context to be an Activity, and request code
                        // 9 identifies the result in that activity's onActivityResult.
                        final Intent permPromptIntent = new Intent(
                            Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS, pkgUri);
                        ((Activity) context).startActivityForResult(permPromptIntent, 9);
                    }

                    @Override
                    public void onExtra() {
                        preferences.setPollInterval(preferences.getPollInterval() + 1);
                        Analytics aa = null;
                        aa.trackStringEvent("Data saver info", "Data saver pop up closed by user");
                    }

                    @Override
                    public void onCancel() {}

                    @Override
                    public void onDismiss() {}
                });
        }
    }

    public boolean isDataRestricted(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean hasRestrictedData = false;
        // Restriction counts only on a metered active network with Data Saver enabled. An
        // unmetered network, a disabled saver or an allowlisted app all yield false.
        if (connManager.isActiveNetworkMetered()) {
            switch (connManager.getRestrictBackgroundStatus()) {
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED:
                    break;
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED:
                    break;
                case ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED:
                    hasRestrictedData = true;
                    break;
            }
        }
        return hasRestrictedData;
    }
}
