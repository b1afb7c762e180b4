/*
 * Starts and stops the screen share floater and reports each change to the user and to analytics.
 * setSharing(true) creates a new ScreenShareDialog only when the app may draw overlays, creates
 * the info toast once, and shows the floater; setSharing(false) dismisses and drops the current
 * floater. Every call records a start or stop event. The matching info message is shown whenever
 * the toast exists and overlay permission is granted.
 */
package app.screenshare.floater;

import android.content.Context;

import com.pelrarex.Base.R;
import com.pelrarex.Base.util.permission.RuntimePermissionHandler;

import app.analytics.Analytics;
import app.ui.widgets.InfoToastDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenShareManager {
    public  boolean isModeratorAllowed = false;
    public  boolean isParticipantAllowed = false;
    public  boolean isHijackAllowed = false;
    public  boolean isShareEnabled;
    public  boolean isStarted = false;
    public  boolean isPendingStop = false;
    public Context context = null;
    public ScreenShareDialog dialog = null;
    public InfoToastDialog infoDialog = null;
    public FloaterTapListener listener = null;

    /**
     * Called by the floater on each confirmed single tap of its button.
     */
    public interface FloaterTapListener {
        void onTap();
    }

    public ScreenShareManager(Context context, FloaterTapListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Records the three screen share permission settings as properties of one attempt event; if
     * building the properties fails, the stack trace is printed and no event is sent.
     */
    public static void trackAttempt(boolean isModeratorAllowed, boolean isParticipantAllowed, boolean isHijackAllowed) {
        try {
            JSONObject eventProperties = new JSONObject();
            eventProperties.put("allowModeratorScreenShare", isModeratorAllowed);
            eventProperties.put("allowParticipantsStartScreenShare", isParticipantAllowed);
            eventProperties.put("allowParticipantsHijackScreenShare", isHijackAllowed);
            Analytics.trackEventWithProperties("Screen Share Attempted", eventProperties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSharing(boolean start) {
        if (start) {
            // Without overlay permission the dialog stays null and nothing is shown, though the
            // info toast is still created.
            dialog = RuntimePermissionHandler.canDrawOverlays(context) ?
                new ScreenShareDialog(context, listener) : null;
            if (infoDialog == null) {
                // Created once and reused for both the start and the stop messages.
                infoDialog = InfoToastDialog.create(context);
            }

            if (dialog != null) dialog.show();
        } else {

            if (dialog != null) {
                dialog.dismiss();
                // Clearing the reference lets the next start create a fresh dialog.
                dialog = null;
            }
        }

        // The analytics event is sent whether or not a floater was shown.
        Analytics.trackEvent(start? "Content Stream Started" : "Content Stream Stopped");
        final int infoText = start ? R.string.screen_share_start_info : R.string.screen_share_stop_info;
        // The stop message also needs a toast created by an earlier start; if sharing never
        // started, nothing is shown.
        if (infoDialog != null &&  RuntimePermissionHandler.canDrawOverlays(context)) {
            infoDialog.message = context.getResources().getString(infoText);
            infoDialog.show();
        }
    }
}
