/*
 * Handles the sign-in dialog shown for restricted events. Choosing sign-in refreshes the event
 * setup for SAML events, and otherwise marks the activity as redirecting and starts LoginActivity
 * for a result with request code 10. Cancel and the extra choice close the event activity, and
 * dismissal does nothing.
 */
package app.event.ui;

import android.content.Intent;

import com.pelrarex.Base.login.LoginActivity;
import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.rest.model.user.SecurityProfile;

import app.util.DialogHelper;

public class LoginDialogListener implements DialogHelper.DialogCallback {
  public final EventActivity activity;
  public final SecurityProfile.AuthType authType;

  public LoginDialogListener(EventActivity activity, SecurityProfile.AuthType authType) {
    this.activity = activity;
    this.authType = authType;
  }

  @Override
  public void onAction() {
    SecurityProfile.AuthType saml = SecurityProfile.AuthType.SAML;
    // equals is called on authType, so it must not be null.
    if (authType.equals(saml)) {
      activity.refreshEventInit();
    } else {
      activity.setRedirectState(true, "Login activity called from event activity");
      Intent loginIntent = new Intent(activity, LoginActivity.class);
      loginIntent.putExtra("login", 10);
      loginIntent.putExtra("isSAML", authType == saml);
      activity.startActivityForResult(loginIntent, 10);
    }
  }

  @Override
  public void onExtra() {
    activity.finish();
  }

  @Override
  public void onDismiss() {
  }

  @Override
  public void onCancel() {
    activity.finish();
  }
}
