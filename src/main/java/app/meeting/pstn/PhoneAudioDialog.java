/*
 * Shows a phone-audio option list when the meeting has Call Me enabled, and otherwise reports
 * option 1 straight to the caller's listener without showing anything. The created dialog is kept
 * in a static field so that dismissDialog can close it later from anywhere. Two static checks back
 * the Call Me form: one tests a country code against the meeting's Call Me country list, and one
 * tests a phone number against the platform phone pattern.
 */
package app.meeting.pstn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Window;
import android.view.WindowManager;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.meeting.pstn.CallMe.CountryInfo;
import com.pelrarex.Base.services.model.MeetingInfo;
import com.microsoft.intune.mam.client.app.MAMAlertDialogBuilder;

import app.meeting2.MeetingApi;
import app.util.ChoiceClickListener;
import app.util.DialogHelper;
import app.util.JoinCancelListener;

public class PhoneAudioDialog {

    public static final String TAG = "g";
    /**
     * Holds the dialog from the last showOptions call. It is shared across all callers, and
     * dismissDialog resets it to null.
     */
    public static AlertDialog dialog;

    public static void showOptions(Context context, MeetingApi mc, OptionListener listener) {
        if (mc.getMeetingInfo().getFeatures().isCallMeEnabled()) {
            // Both the item listener and the cancel listener wrap this one callback, so every
            // outcome reaches the same OptionListener.
            DialogHelper.ChoiceCallback marker = listener::onOptionSelected;

            MAMAlertDialogBuilder builder = new MAMAlertDialogBuilder(context);
            builder.setTitle(context.getResources().getString(R.string.phone_audio_options));
            builder.setItems(new String[]{context.getString(R.string.dial_in), context.getString(R.string.call_me)},
                    new ChoiceClickListener(marker));

            builder.setNegativeButton(context.getString(R.string.cancel), new JoinCancelListener(marker));
            AlertDialog singleChoiceAlertDialog = builder.create();
            singleChoiceAlertDialog.show();
            // The window attributes are changed after show(), so the width, height and dim setting
            // are applied to the window that is actually displayed.
            Window window = singleChoiceAlertDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.width = context.getResources().getDimensionPixelSize(R.dimen.window_width);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.5F);
            window.setAttributes(attributes);

            // The dialog is stored only on the Call Me branch; on the direct branch any earlier
            // dialog stays referenced until dismissDialog runs.
            dialog = singleChoiceAlertDialog;
        } else {
            listener.onOptionSelected(1);
        }
    }

    public static void dismissDialog() {
        if ((dialog != null) && dialog.isShowing()) {
            // Assumes the dialog's context is a ContextWrapper and unwraps it to find the Activity
            // underneath.
            Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (context instanceof Activity) {
                // Dismissal is skipped while the host activity is finishing or destroyed, because
                // dismissing a window whose activity is going away can throw.
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        }
        // The reference is cleared on every path, even when the dismiss was skipped, so a later
        // call does nothing.
        dialog = null;
    }

    // True when the country code is in the meeting's Call Me country list.
    public static boolean checkCountrySupported(String countryCode, MeetingInfo meetingInfo) {
        if (!TextUtils.isEmpty(countryCode)) {
            for (CountryInfo country : meetingInfo.getCallMeCountriesInfo().getCountryList()) {
                if (country.getCountryCode().equals(countryCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkPhoneNumberValid(String phoneNumber) {
        // Null or empty input returns false. Otherwise the whole string must match Patterns.PHONE,
        // not just a substring of it.
        return phoneNumber != null && !TextUtils.isEmpty(phoneNumber) ? Patterns.PHONE.matcher(phoneNumber).matches() : false;
    }

    public interface OptionListener {
        void onOptionSelected(int option);
    }

}
