/*
 * Validates the Call Me form when submit is tapped, then sends the request. The checks run in
 * order: network, then a non-empty country code, then that country in the meeting's Call Me list
 * (only when such a list exists), then a non-empty phone number matching the phone pattern. Any
 * failure shows a message, clears the failing field and stops. On success, it logs analytics for
 * any change from the last submitted values, builds fresh CallMeRequestParams, hands them to the
 * fragment's callback, stores them on the presenter and hides the keyboard.
 */
package app.meeting.pstn.callme;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.pstn.CallMe.CallMeFragment;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CallMeRequestParams;
import com.pelrarex.Base.view.ToastInfoView;

import app.meeting.pstn.PhoneAudioDialog;
import app.util.DialogHelper;
import app.util.KeyboardUtil;
import app.util.NetworkUtils;
import app.analytics.Analytics;

public final class CallMeSubmitListener implements View.OnClickListener {
    public final CallMeFragment fragment;

    public CallMeSubmitListener(CallMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // No field is validated while offline; only the no-internet dialog appears.
        if (!NetworkUtils.checkNetworkAvailable(fragment.getActivity())) {
            /* if the network is not available. show the error message
               and exit from the method */
          DialogHelper.showOkDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.no_internet), fragment.getActivity().getResources().getString(R.string.checkConnection));
            return;
        } else {
            boolean result;
            CallMeRequestParams callMeParams;
            if (!TextUtils.isEmpty(fragment.mCountryCode.getText().toString())) {
                // When the meeting has no Call Me country list, the country membership check is
                // skipped, and any non-empty code is accepted (see the else branch below).
                if (fragment.meetingInfo.getCallMeCountriesInfo() != null) {
                    result = PhoneAudioDialog.checkCountrySupported(fragment.mCountryCode.getText().toString(), fragment.meetingInfo);
                    // An unsupported country clears only the country field, so the phone number
                    // the user typed is kept.
                    if (!result) {
                        Analytics.trackEvent("Call Me Entered Invalid Country Code");
                        ToastInfoView.show(fragment.getActivity(), fragment.getString(R.string.call_me_country_not_supported), Toast.LENGTH_LONG);
                        fragment.mCountryCode.setText("");
                        return;
                    } else {

                        // An empty number and a number that fails the pattern both get the same
                        // message and event, and the field is cleared.
                        if (!TextUtils.isEmpty(fragment.mPhoneNumber.getText().toString())) {
                            result = PhoneAudioDialog.checkPhoneNumberValid(fragment.mPhoneNumber.getText().toString());
                            if (!result) {
                                Analytics.trackEvent("Call Me Entered Invalid Phone number");
                                ToastInfoView.show(fragment.getActivity(), fragment.getString(R.string.call_me_invalid_phone_number), Toast.LENGTH_LONG);
                                fragment.mPhoneNumber.setText("");
                                return;
                            }
                        } else {
                            Analytics.trackEvent("Call Me Entered Invalid Phone number");
                            ToastInfoView.show(fragment.getActivity(), fragment.getString(R.string.call_me_invalid_phone_number), Toast.LENGTH_LONG);
                            fragment.mPhoneNumber.setText("");
                            return;
                        }
                        // The last submitted parameters, read back from the presenter, are
                        // compared only to decide which change events to log. If nothing was
                        // submitted before, no change is logged.
                        callMeParams = fragment.presenter.getCallMeParams();
                        // For example, a stored "44" and a typed "1" give true, so the country
                        // change event fires. The stored country code must be non-null for this
                        // equals call.
                        result = callMeParams == null || callMeParams.getCountryCode().equals(fragment.mCountryCode.getText().toString()) ? false : true;
                        if (result) {
                            Analytics.trackEvent("Call Me Country code changed");
                        }

                        // The same comparison is made for the phone number, independently of the
                        // country check, so both events can fire on one submit.
                        result = callMeParams == null || callMeParams.getPhoneNumber().equals(fragment.mPhoneNumber.getText().toString()) ? false : true;
                        if (result) {
                            Analytics.trackEvent("Call Me Phonenumber changed");
                        }

                        // A new object is built rather than the stored one being changed, so the
                        // presenter's previous value is not altered before it is replaced.
                        callMeParams = new CallMeRequestParams();
                        callMeParams.setCountryCode(fragment.mCountryCode.getText().toString());
                        callMeParams.setPhoneNumber(fragment.mPhoneNumber.getText().toString());

                        // The callback receives the request before the presenter stores it, so the
                        // next submit compares against these values.
                        fragment.callback.onCallMeRequest(callMeParams);
                        fragment.presenter.setCallMeParams(callMeParams);
                        KeyboardUtil.hideKeyboardForActivity(fragment.getActivity());
                        return;
                    }
                } else {
                    // This branch has the same phone and change-tracking steps as above, but with
                    // no country list check.
                    if (!TextUtils.isEmpty(fragment.mPhoneNumber.getText().toString())) {
                        result = PhoneAudioDialog.checkPhoneNumberValid(fragment.mPhoneNumber.getText().toString());
                        if (!result) {
                            Analytics.trackEvent("Call Me Entered Invalid Phone number");
                            ToastInfoView.show(fragment.getActivity(), fragment.getString(R.string.call_me_invalid_phone_number), Toast.LENGTH_LONG);
                            fragment.mPhoneNumber.setText("");
                            return;
                        }
                    } else {
                        Analytics.trackEvent("Call Me Entered Invalid Phone number");
                        ToastInfoView.show(fragment.getActivity(), fragment.getString(R.string.call_me_invalid_phone_number), Toast.LENGTH_LONG);
                        fragment.mPhoneNumber.setText("");
                        return;
                    }
                    callMeParams = fragment.presenter.getCallMeParams();
                    result = callMeParams == null || callMeParams.getCountryCode().equals(fragment.mCountryCode.getText().toString()) ? false : true;
                    if (result) {
                        Analytics.trackEvent("Call Me Country code changed");
                    }

                    result = callMeParams == null || callMeParams.getPhoneNumber().equals(fragment.mPhoneNumber.getText().toString()) ? false : true;
                    if (result) {
                        Analytics.trackEvent("Call Me Phonenumber changed");
                    }

                    callMeParams = new CallMeRequestParams();
                    callMeParams.setCountryCode(fragment.mCountryCode.getText().toString());
                    callMeParams.setPhoneNumber(fragment.mPhoneNumber.getText().toString());

                    fragment.callback.onCallMeRequest(callMeParams);
                    fragment.presenter.setCallMeParams(callMeParams);
                    KeyboardUtil.hideKeyboardForActivity(fragment.getActivity());
                    return;
                }
            } else {
                Analytics.trackEvent("Call Me Entered Invalid Country Code");
                ToastInfoView.show(fragment.getActivity(), fragment.getString(R.string.call_me_country_not_supported), Toast.LENGTH_LONG);
                fragment.mCountryCode.setText("");
            }
        }
    }
}
