/*
 * Dialog callback for an FCM message: acting on it logs an analytics event and opens the message
 * URL in whatever app handles ACTION_VIEW, with a toast if no app does. The cancel, dismiss and
 * extra paths only finish the hosting activity, so finishActivity decides whether any choice
 * closes the screen.
 */
package app.util.prefs;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelrarex.Base.R;

import app.util.DialogHelper;
import app.util.AnalyticsLogger;

public class FcmAction implements DialogHelper.DialogCallback {

    public final String url;
    public final Activity activity;
    public final boolean finishActivity;

    public FcmAction(boolean finish, Activity activity, String url) {
        this.finishActivity = finish;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onExtra() {
        // Treated exactly like cancel.
        this.onCancel();
    }

    @Override
    public void onAction() {
        AnalyticsLogger.trackEvent("Action taken on FCM message");
        // A null URL or one without "http" skips both the launch and the finish below, so the
        // activity stays open.
        if (null != url && true == url.contains("http")) {

            Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            try{
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, activity.getResources().getString(R.string
                        .browserNotFound), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            // Runs after a successful launch and after the toast path alike.
            if(true == finishActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCancel() {
        if(true == finishActivity) {
            activity.finish();
        }
    }

    @Override
    public void onDismiss() {
        if(true == finishActivity) {
            activity.finish();
        }
    }
}
