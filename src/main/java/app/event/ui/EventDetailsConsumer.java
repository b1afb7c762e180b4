/*
 * Receives an event's public details and sends the activity down one of five paths: the moderation
 * screen for moderators, a quota error, a registration error, a sign-in dialog for restricted
 * events, or joining the event. Moderators skip every other check. For the other checks the order
 * decides the outcome: a reached quota beats a missing registration, which beats the login prompt.
 * The skipLogin flag bypasses only the login prompt.
 */
package app.event.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.primetime.EventActivity;
import com.pelrarex.Base.primetime.EventException;
import com.pelrarex.Base.rest.model.a2m.EventPublicDetails;
import com.pelrarex.Base.rest.model.user.SecurityProfile;

import app.util.DialogHelper;

public final class EventDetailsConsumer implements io.reactivex.rxjava3.functions.Consumer {
  public final EventActivity eventActivity;
  public final boolean skipLogin;

  public EventDetailsConsumer(EventActivity eventActivity, boolean skipLogin) {
    this.eventActivity = eventActivity;
    this.skipLogin = skipLogin;
  }

  @Override
  public final void accept(Object details) {
    EventActivity eventActivity = this.eventActivity;
    boolean skipLogin = this.skipLogin;
    EventPublicDetails eventPublicDetails = (EventPublicDetails) details;
    // Details can arrive after the activity has started finishing, and in that case the result is
    // dropped without touching any views.
    if (eventActivity.isFinishing()) return;

    // getRole() is dereferenced directly, so this path assumes a non-null role.
    if (eventPublicDetails.getRole().equalsIgnoreCase("Moderator")) {
      ((RalnorenApplication) eventActivity.getApplicationContext()).setScreenSharing(false);
      // The switcher animates to child index 1, which holds the moderation status display.
      eventActivity.mEventInitSwitcher.setInAnimation(AnimationUtils.loadAnimation(eventActivity, R.anim.right_in_short));
      eventActivity.mEventInitSwitcher.setOutAnimation(AnimationUtils.loadAnimation(eventActivity, R.anim.left_out_long));
      eventActivity.mEventInitSwitcher.setDisplayedChild(1);
      eventActivity.mEventStatusView.setVisibility(View.VISIBLE);
      eventActivity.mEventStatusText.setVisibility(View.VISIBLE);
      eventActivity.mEventStatusText.setScaledTextSize(eventActivity.getResources().getInteger(R.integer.event_status));
      eventActivity.mEventStatusText.setText(eventActivity.getString(R.string.event_moderation));
    } else {
      // A null capacity object counts as not reached. Either limit alone is enough to block
      // joining.
      boolean maxRegLimitReached = eventPublicDetails.getBillingCapacity() != null && eventPublicDetails.getBillingCapacity().isAttendeeLimitReached();
      boolean inactiveCompany = eventPublicDetails.getSystemCapacity() != null && eventPublicDetails.getSystemCapacity().isSysAttendeeLimitReached();
      // Example: with a null billing capacity and a reached system limit, inactiveCompany is true,
      // so QUOTA_REACHED is raised.
      if (maxRegLimitReached || inactiveCompany) {
        // Quota has been reached
        eventActivity.handleError(new EventException("QUOTA_REACHED"));

      } else if (!eventPublicDetails.getRole().equalsIgnoreCase("Panelist")
          && eventPublicDetails.isRegistrationEnabled()
          && TextUtils.isEmpty(eventActivity.eventInitParams.getRegToken())) {
        // User has not registered for the event
        eventActivity.handleError(new EventException("NOT_REGISTERED"));

      } else if (eventPublicDetails.isRestricted() && !eventActivity.loginManager.isLoggedIn() && !skipLogin) {
        // Show login dialog if event is private and user is logged out
        SecurityProfile.AuthType authType = eventPublicDetails.getAuthenticationType();
        ((RalnorenApplication) eventActivity.getApplicationContext()).setScreenSharing(false);
        // The sign-in and cancel choices are handled by LoginDialogListener, using the
        // authentication type taken from these details.
        DialogHelper.showConfirmDialog(eventActivity,
            eventActivity.getString(R.string.login_required),
            eventActivity.getString(R.string.private_event_alert),
            eventActivity.getString(R.string.sign_in),
            eventActivity.getString(R.string.cancel),
            new LoginDialogListener(eventActivity, authType));

      } else {
        // Reached when no check blocks. For example, a Panelist with no registration token on an
        // unrestricted event joins directly.
        eventActivity.joinEvent();
      }
    }
  }
}
