/*
 * Dialog callback for the force-upgrade positive action. It logs an analytics event that names the
 * positive button. When the model gives an action URI, it then opens that URI with an ACTION_VIEW
 * intent and finishes the activity.
 */
package app;

import android.content.Intent;
import android.net.Uri;

import com.pelrarex.Base.BaseActivity;
import com.pelrarex.Base.ForceUpgradeModel;

import app.util.DialogHelper;
import app.util.AnalyticsLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ForceUpgradeListener implements DialogHelper.DialogCallback {
    public final BaseActivity activity;
    public final ForceUpgradeModel forceUpgradeModel;

    public ForceUpgradeListener(BaseActivity activity, ForceUpgradeModel forceUpgradeModel) {
        super();
        this.activity = activity;
        this.forceUpgradeModel = forceUpgradeModel;
    }

    @Override
    public final void onAction() {
        JSONObject object = new JSONObject();
        try {
            object.put("actionName", this.forceUpgradeModel.getUpgradePositiveButton());
            AnalyticsLogger.logEvent("bigsurForceUpdatePositiveInteraction", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no action URI the action stops after the event, and the activity stays open.
        if (this.forceUpgradeModel.getUpgradePositiveButtonAction() != null) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(this.forceUpgradeModel.getUpgradePositiveButtonAction())));
            this.activity.finish();
        }
    }

}
