/*
 * Turns failures from the event flow into user-facing dialogs. handleError sorts a throwable by
 * type: event HTTP errors, Retrofit HTTP errors, connectivity errors, or the string-coded
 * EventException, and anything else gets the inherited default error. handleHttpError maps status
 * codes 403, 404 and 502 using the parsed server error body where there is one. It sends any other
 * code to the base handler after turning off screen sharing. The registration prompt opens the
 * value of inviteLinks.getEventId() in a browser and closes the activity.
 */
package app.event.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pelrarex.Base.RalnorenApplication;
import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.exceptions.InternetUnavailableException;
import com.pelrarex.Base.primetime.EventException;
import com.pelrarex.Base.primetime.EventHttpException;
import com.pelrarex.Base.rest.ErrorConverter;
import com.pelrarex.Base.rest.model.ErrorResponse;

import app.meeting2.EventApi;
import app.util.DialogHelper;
import app.util.ErrorHandler;
import app.util.AnalyticsLogger;
import app.meeting.UiUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Locale;

import retrofit2.HttpException;

public class EventErrorHandler extends ErrorHandler {
  public EventApi inviteLinks;
  public ErrorConverter errorConverter;

  public EventErrorHandler(Activity activity, ErrorConverter errorConverter, EventApi inviteLinks) {
    super(activity);
    this.inviteLinks = inviteLinks;
    this.errorConverter = errorConverter;
  }

  @Override
  public void handleError(Throwable throwable) {
    throwable.printStackTrace();
    if (throwable instanceof EventHttpException) {
      EventHttpException eventHttpException = (EventHttpException) throwable;

      // A non-zero error type goes through the same status-code mapping as plain HTTP errors. Type
      // zero is always shown as an invite-only refusal.
      if (eventHttpException.getErrorType() != 0) {
        handleHttpError(eventHttpException);
      } else {
        String title = activity.getString(R.string.not_authorized);
        String errorInviteOnly = activity.getString(R.string.error_invite_only);
        DialogHelper.showMessageDialog(activity, title, errorInviteOnly, false);
      }
    } else if (throwable instanceof HttpException) {
      handleHttpError((HttpException) throwable);

    } else if (throwable instanceof InternetUnavailableException) {
      DialogHelper.showMessageDialog(activity, resources.getString(R.string.no_internet), resources.getString(R.string.internetErrorMsg), true);

    } else if (throwable instanceof UnknownHostException
        || throwable instanceof SocketException
        || throwable instanceof SocketTimeoutException) {
      // DNS, socket and timeout failures share the internet error text but use a connection-error
      // title.
      DialogHelper.showMessageDialog(activity,
          resources.getString(R.string.connectionError),
          resources.getString(R.string.internetErrorMsg), true);

    } else if (throwable instanceof EventException) {
      // The message must not be null, because a switch on a null String throws
      // NullPointerException. The codes match those raised by EventDetailsConsumer.
      switch (throwable.getMessage()) {
        case "QUOTA_REACHED":
          DialogHelper.showMessageDialog(activity,
              activity.getString(R.string.cannot_join_event),
              activity.getString(R.string.quota_limit_reached),
              false);
          break;

        case "NOT_REGISTERED":
          showRegistrationRequired();
          break;

        case "NOT_AUTHORISED":
          showNotAuthorized();
          break;

        // An unknown code shows nothing at all.
        default:
          break;
      }
    } else {
      // Any throwable not matched above gets the base class's default error.
      showDefaultError();
    }
  }

  @Override
  public void handleHttpError(HttpException exception) {
    int code = exception.code();
    // The body is parsed once for all cases. It may be null, and each case checks for that before
    // reading it.
    ErrorResponse error = errorConverter.parseErrorResponse(exception.response());

    switch (code) {
      case 403:
        if (error != null) {
          final String errorMsg = error.getMessage();
          // A 403 body without a message is treated as a plain authorization failure.
          if (errorMsg == null) {
            showNotAuthorized();

          } else {
            // Upper-casing with Locale.ROOT makes matching independent of the device language. For
            // example, "not_registered" matches NOT_REGISTERED.
            switch (errorMsg.toUpperCase(Locale.ROOT)) {
              // An invalid token and an unapproved registration show the same message.
              case "INVALID_TOKEN":
              case "NOT_APPROVED":
                DialogHelper.showMessageDialog(activity,
                    resources.getString(R.string.registration_not_approved),
                    resources.getString(R.string.registration_na_error), false);
                break;

              case "NOT_REGISTERED":
                showRegistrationRequired();
                break;

              case "DISTINCT_ATTENDEE_LIMIT_EXCEEDED":
                DialogHelper.showMessageDialog(activity, resources.getString(R.string.register_max),
                    resources.getString(R.string.registration_max_msg), false);
                break;

              // Any 403 message not listed falls back to the not-authorized dialog.
              default:
                showNotAuthorized();
                break;
            }
          }
        } else {
          showNotAuthorized();
        }
        break;

      case 404:
        // This case compares the body's code, not its message, and ignores case. A missing body is
        // treated as event not found.
        if (error != null && "EVENT_EXPIRED".equalsIgnoreCase(error.getCode())) {
          // Inform user about the event expiry
          DialogHelper.showMessageDialog(activity,
              activity.getString(R.string.cannot_join_event),
              activity.getString(R.string.event_is_over),
              false);
        } else {
          // Event not found
          String title = resources.getString(R.string.event_not_found);
          String message = resources.getString(R.string.event_not_found_msg);

          // Of the dialogs shown here, only the not-found alert is tracked in analytics.
          AnalyticsLogger.trackEvent("Presented Event not found alert");
          DialogHelper.showMessageDialog(activity, title, message, true);
        }
        break;

      // A 502 is shown with the not-found title but the generic failure message.
      case 502:
        String title = resources.getString(R.string.event_not_found);
        String message = resources.getString(R.string.defaultFailureMsg);
        DialogHelper.showMessageDialog(activity, title, message, true);
        break;

      default:
        // Screen sharing is switched off only for codes without a specific case, before deferring
        // to the base handler.
        RalnorenApplication.getInstance(activity).setScreenSharing(false);
        super.handleHttpError(exception);
        break;
    }
  }

  /**
   * Register opens the browser and then finishes the activity. Cancel and the extra button finish
   * it straight away. A plain dismissal leaves the activity open.
   */
  public final void showRegistrationRequired() {
    DialogHelper.showConfirmDialog(activity,
        activity.getString(R.string.registration_required),
        activity.getString(R.string.registration_req_error),
        activity.getString(R.string.register),
        activity.getString(R.string.cancel), new DialogHelper.DialogCallback() {
          @Override
          public void onAction() {
            // Open the registration link in the browser
            final Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(inviteLinks.getEventId()));
            UiUtils.startActivitySafely(activity, webIntent, activity.getString(R.string.browserNotFound), false);
            // finish runs once startActivitySafely returns, so the event screen closes after the
            // browser launch is attempted.
            activity.finish();
          }

          @Override
          public void onExtra() {
            // The extra button behaves exactly like cancel.
            onCancel();
          }

          @Override
          public void onDismiss() {
          }

          @Override
          public void onCancel() {
            activity.finish();
          }
        });
  }

  /**
   * Used for 403 responses with no usable message and for the NOT_AUTHORISED event code.
   */
  public final void showNotAuthorized() {
    String title = activity.getString(R.string.not_authorized);
    String errorInviteOnly = activity.getString(R.string.not_authorized_message);
    DialogHelper.showMessageDialog(activity, title, errorInviteOnly, false);
  }
}
