/*
 * Error handler for restricted-meeting email checks, titled with accountValidationFailedTitle.
 * HTTP 401 and 403 are parsed by the ErrorConverter. Codes 7000 to 7003 show a restricted-meeting
 * dialog: 7001 and 7003 use the company-only message, and 7000 and 7002 use the default. Any other
 * status goes to the base ErrorHandler.
 */
package app.join;

import android.app.Activity;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.ErrorConverter;

import app.analytics.Analytics;
import app.util.DialogHelper;
import app.util.ErrorHandler;

import retrofit2.HttpException;

public class RestrictedMeetingErrorHandler extends ErrorHandler {
    public ErrorConverter errorConverter;

    public RestrictedMeetingErrorHandler(Activity activity, ErrorConverter errorConverter) {
        super(activity, R.string.accountValidationFailedTitle);
        this.errorConverter = errorConverter;
    }

    @Override
    public void handleHttpError(HttpException ex) {
        String defaultMessage = activity.getString(R.string.restricted_meeting_error_message);
        String message = defaultMessage;

        switch (ex.code()) {
            case 401:
            case 403:
                // Example: a 403 whose body parses to 7001 selects the company-only text, and one
                // that parses to 7002 keeps the default message.
                int code = errorConverter.parseError(ex).getCode();
                // A 401 or 403 with any other parsed code shows nothing, and the break below also
                // skips the base handler.
                if (code == 7000 || code == 7001 || code == 7002 || code == 7003) {
                    Analytics.trackEvent("restrictedMeetingRestrictedDialogShown");
                    if (code == 7001 || code == 7003) {
                        message = activity.getString(R.string.restricted_meeting_error_message_company_only);
                    }
                    DialogHelper.showConfirmWithAction(activity,
                            activity.getString(R.string.restricted_meeting_error_title),
                            message,
                            activity.getString(R.string.restricted_got_it_button),
                            true, true, false, new DialogHelper.DialogCallback() {
                                @Override
                                public void onExtra() {
                                }

                                @Override
                                public void onAction() {
                                }

                                @Override
                                public void onCancel() {
                                }

                                // Only closing the dialog is tracked, so pressing "got it" is
                                // counted whenever it dismisses the dialog.
                                @Override
                                public void onDismiss() {
                                    Analytics.trackEvent("restrictedMeetingRestrictedDialogOk");
                                }
                            });
                }
                break;
            // Every status other than 401 and 403 uses the inherited generic handling.
            default:
                super.handleHttpError(ex);
                break;
        }
    }
}
