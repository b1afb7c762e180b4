/*
 * Shows a QR code for joining a meeting, together with the meeting title, ID and passcode read
 * from the fragment arguments. onCreateView inflates and binds the layout, paints the code and
 * title areas white and hides the back button on tablets. onViewCreated then fills in the text,
 * shows or hides the ID and passcode rows and renders the code at screen width. onDestroyView
 * resets the status bar colour and light mode on phones. The four string fields hold the argument
 * values read the last time the view was created.
 */
package com.pelrarex.Base.calendar.schedule;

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

public class QrCodeFragment extends TimeOfDayBackgroundFragment {
    public static final int NONE = 0;

    @Bind(com.pelrarex.Base.R.id.qrcode_content)
    public View mQrCodeContent;
    @Bind(R.id.navig_button)
    public View mNavigButton;
    @Bind(R.id.qrcode_title)
    public View mQrTitleView;
    @Bind(R.id.qrcode_title_text)
    public TextView mQrTitleText;
    @Bind(R.id.qrcode_image)
    public ImageView mQrImageView;
    @Bind(R.id.meeting_id_layout)
    public View mIdLayout;
    @Bind(com.pelrarex.Base.R.id.meeting_id_text)
    public TextView mIdText;
    @Bind(com.pelrarex.Base.R.id.passcode_layout)
    public View mPasscodeLayout;
    @Bind(com.pelrarex.Base.R.id.passcode_text)
    public TextView mPassCodeText;

    public String baseUrl;
    public String passcode;
    public String meetingId;
    public String meetingTitle;


    public QrCodeFragment() {
    }

    @Override
    public void onStateChanged(MeetingModuleB meetingModuleB) {
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (DateFormats.isTablet(getActivity())) {
            // An entering fragment slides in and a leaving one slides out.
            return AnimationUtils.loadAnimation(getActivity(), enter ? R.anim.right_in_short : R.anim.right_out_short);
        } else
            return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_qrcode_details, container, false);
        ButterKnife.bind(this, rootView);

        initBackground(true);

        final boolean mTablet = DateFormats.isTablet(getActivity());
        // The white areas sit behind the code image, whose background is transparent.
        mQrCodeContent.setBackgroundColor(DateFormats.getColorValue(getActivity(), R.color.white));
        mQrTitleView.setBackgroundColor(DateFormats.getColorValue(getActivity(), R.color.white));
        // INVISIBLE hides the button but keeps its space in the layout, which GONE would not.
        mNavigButton.setVisibility(mTablet ? View.INVISIBLE : View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!DateFormats.isTablet(getActivity())) {
            int color = DateFormats.getColorValue(getActivity(), R.color.transparent);
            getActivity().getWindow().setStatusBarColor(color);
            UiUtils.clearLightStatusBar(getActivity().getWindow().getDecorView());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The values are read again each time the view is created.
        baseUrl = getArguments().getString("qrCodeBaseUrl");
        meetingId = getArguments().getString("qrCodeMeetingID");
        passcode = getArguments().getString("qrCodePasscode");
        meetingTitle = getArguments().getString("qrCodeMeetingTitle");

        mQrTitleText.setText(meetingTitle);
        mQrTitleText.announceForAccessibility(meetingTitle);

        // The passcode row is handled only when an ID exists. Without an ID the passcode row keeps
        // the visibility set in the layout, but the passcode still goes into the code contents
        // below.
        if (meetingId != null && meetingId.length() > 0) {
            mIdLayout.setVisibility(View.VISIBLE);
            mIdText.setText(UiUtils.formatCode(meetingId));

            if (passcode != null && passcode.length() > 0) {
                mPasscodeLayout.setVisibility(View.VISIBLE);
                mPassCodeText.setText(passcode);
            } else {
                mPasscodeLayout.setVisibility(View.GONE);
            }
        } else {
            mIdLayout.setVisibility(View.GONE);
        }

        // These checks, like the display checks above, need only one character.
        // A one-character ID is shown and also put in the code.
        String meetingIdStr = meetingId != null && meetingId.length() > 0 ? meetingId + "/" : "";
        String passcodetStr = passcode != null && passcode.length() > 0 ? passcode + "/" : "";

        // With base B, ID "123" and passcode "ab" the contents are B + "123/ab/". With no ID they
        // are B + "ab/", and with neither they are B alone.
        String contents = baseUrl + meetingIdStr + passcodetStr;

        // The screen width is passed as the bitmap size.
        int qrCodeDimension = DateFormats.getScreenWidth(getActivity());

        try {
            // Modules are drawn black on a transparent background, so the white content area
            // behind shows through.
            Bitmap bitmap = DateFormats.createQrBitmap(contents, qrCodeDimension, Color.BLACK, Color.TRANSPARENT);

            mQrImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // QR code could not be generated; the image stays empty
        }
    }

}
