/*
 * Receives an SSO URL and opens it in a browser through UiUtils.startActivitySafely. It first
 * builds account details carrying a SAML security profile, then marks the activity as redirecting
 * before the launch.
 */
package app.event.ui;

import android.content.Intent;
import android.net.Uri;

import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.rest.model.user.SecurityProfile;
import com.pelrarex.Base.services.model.AccountDetails;

import app.meeting.UiUtils;

public final class SsoLaunchConsumer implements io.reactivex.rxjava3.functions.Consumer {
  public final EventActivity activity;

  public SsoLaunchConsumer(EventActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object url) {
    EventActivity activity = this.activity;
    String ssoUrl = (String) url;

    AccountDetails accountDetails = new AccountDetails();
    SecurityProfile securityProfile = new SecurityProfile();
    // Requires cached public details to be present. The enterprise id is converted to a string
    // with String.valueOf.
    securityProfile.setEnterpriseId(String.valueOf(activity.eventService.getCachedPublicDetails().getEnterpriseId()));
    securityProfile.setAuthenticationType(SecurityProfile.AuthType.SAML);
    accountDetails.setSecurityProfile(securityProfile);
    activity.setRedirectState(true, "sso activity called from Event activity");
    UiUtils.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(ssoUrl)), activity.getResources().getString(R.string.browserNotFound), true);
  }
}
