/*
 * Shows a meeting's QR code together with its title, id and passcode, all read from the fragment's
 * arguments. The host context must implement MeQrCodeCallback, which onAttach checks; the back
 * button wired in the view binder calls its navigateBack. onCreateView inflates and binds the
 * layout and sets white backgrounds. onViewCreated then fills in the text, hides empty sections
 * and renders the QR bitmap. In tablet layout the fragment slides from the right, the back button
 * is hidden, and onDestroyView leaves the status bar as it is.
 */
package com.pelrarex.Base.logged;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelrarex.Base.R;

import app.TimeOfDayBackgroundFragment;
import app.alerts.DateFormats;
import app.di2.MeetingModuleB;
import app.meeting.UiUtils;

public class MeQrCodeFragment extends TimeOfDayBackgroundFragment {

    public static final int NO_FLAGS = 0;

    @Bind(R.id.qrcode_content) public View mQrCodeContent;
    @Bind(R.id.navig_button) public View mNavigButton;
    @Bind(R.id.qrcode_title) public View mQrTitleView;
    @Bind(R.id.qrcode_title_text) public TextView mQrTitleText;
    @Bind(R.id.qrcode_image) public ImageView mQrImageView;

    @Bind(R.id.meeting_id_layout) public View mIdLayout;
    @Bind(R.id.meeting_id_text) public TextView mIdText;
    @Bind(R.id.passcode_text) public TextView mPassCodeText;
    @Bind(R.id.passcode_layout) public View mPasscodeLayout;

    /**
     * These four values are copied from the arguments in onViewCreated and are null before that
     * runs.
     */
    public String baseUrl;
    public String meetingId;
    public String passcode;
    public String meetingTitle;

    /**
     * Set in onAttach from the host context; the back-button handler in the view binder uses it.
     */
    public MeQrCodeCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that does not implement the callback fails here at attach time, with a message
        // naming the context.
        try {
            this.callback = (MeQrCodeCallback) context;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement MeQrCodeCB");
        }
    }

    /**
     * Ignores meeting state updates, because the screen's content comes only from its arguments.
     */
    @Override public void onStateChanged(MeetingModuleB model) {
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // On tablets the fragment slides in or out from the right using the short animations; any
        // other layout gets the default animation from super.
        if (DateFormats.isTabletLayout(getActivity())) {
            return AnimationUtils.loadAnimation(getActivity(),
                    enter ? R.anim.right_in_short : R.anim.right_out_short);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_qrcode_me, container, false);
        ButterKnife.bind(this, v);
        initBackground(true);

        boolean isTabletMode = DateFormats.isTabletLayout(getActivity());

        mQrCodeContent.setBackgroundColor(DateFormats.getColor(getActivity(), R.color.white));
        mQrTitleView.setBackgroundColor(DateFormats.getColor(getActivity(), R.color.white));
        // INVISIBLE, unlike GONE, keeps the button's space in the layout while hiding it in tablet
        // mode.
        mNavigButton.setVisibility(isTabletMode ? View.INVISIBLE : View.VISIBLE);

        return v;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Only the phone layout resets the status bar to transparent and clears light status-bar
        // icons when the view is destroyed.
        if (!DateFormats.isTabletLayout(getActivity())) {
            getActivity().getWindow().setStatusBarColor(DateFormats.getColor(getActivity(),
                    R.color.transparent));
            UiUtils.clearLightStatusBar(getActivity().getWindow().getDecorView());
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getArguments must be non-null here, and a missing key yields a null string.
        baseUrl = getArguments().getString("qrCodeBaseUrl");
        meetingId = getArguments().getString("qrCodeMeetingID");
        passcode = getArguments().getString("qrCodePasscode");
        meetingTitle = getArguments().getString("qrCodeMeetingTitle");

        mQrTitleText.setText(meetingTitle);
        mQrTitleText.announceForAccessibility(meetingTitle);

        // The id section shows only for a non-empty id, and the passcode section is decided inside
        // that branch. A passcode without an id is therefore not displayed, although it still goes
        // into the QR payload below.
        if (meetingId != null && meetingId.length() > 0) {
            mIdLayout.setVisibility(View.VISIBLE);
            mIdText.setText(UiUtils.formatCode(meetingId));

            if (passcode != null && passcode.length() > 0) {
                mPasscodeLayout.setVisibility(View.VISIBLE);
                mPassCodeText.setText(passcode);
            }
            else {
                mPasscodeLayout.setVisibility(View.GONE);
            }
        }
        else {
            mIdLayout.setVisibility(View.GONE);
        }

        // QR payload: <baseUrl>[<meetingId>/][<passcode>/]
        String meetingIdString = (meetingId != null && meetingId.length() > 0) ?
                new StringBuilder().append(meetingId).append("/").toString() : "";
        // Example: baseUrl "B" with meetingId "123" and an empty passcode gives "B123/". Adding
        // passcode "9" gives "B123/9/". No id with passcode "9" gives "B9/". A null baseUrl is
        // appended by StringBuilder as the text "null".
        String passcodeString = (passcode != null && passcode.length() > 0) ?
                new StringBuilder().append(passcode).append("/").toString() : "";

        String qrCodeData = new StringBuilder().append(baseUrl).append(meetingIdString)
                .append(passcodeString).toString();

        // The bitmap is requested at a size chosen by the helper for the current activity, drawn
        // black on a transparent background.
        int size = DateFormats.getQrSize(getActivity());

        // If generation throws, the exception is not rethrown, and the image view keeps whatever
        // it showed before.
        try {
            Bitmap bitmap = DateFormats.generateQrBitmap(qrCodeData, size,
                    Color.BLACK, Color.TRANSPARENT);

            mQrImageView.setImageBitmap(bitmap);
        }
        catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Implemented by the host context and called from the back button. Its boolean result is not
     * used by the binder.
     */
    public interface MeQrCodeCallback {
        boolean navigateBack();
    }
}
