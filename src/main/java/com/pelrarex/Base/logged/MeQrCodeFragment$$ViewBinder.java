/*
 * Wires the views of the QR-code screen's layout into a MeQrCodeFragment's fields, and later
 * clears those fields again. bind looks up each view by resource id through the Finder. It casts
 * only where the field is a TextView or ImageView. It also gives the back button a debounced click
 * handler that calls the fragment's callback. unbind nulls the same nine fields that bind
 * assigned.
 */
package com.pelrarex.Base.logged;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class MeQrCodeFragment$$ViewBinder<T extends MeQrCodeFragment>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails instead of returning null when an id is absent from source. The
     * quoted text names the field or method that needed the view, so the failure message shows
     * which one it was.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.qrcode_content, "field 'mQrCodeContent'");
        target.mQrCodeContent = view;

        view = finder.findRequiredView(source, R.id.navig_button, "field 'mNavigButton' " +
                "and method 'navigateBack'");
        target.mNavigButton = view;
        // The debouncing listener drops repeated taps in quick succession, so one double tap does
        // not run navigateBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // callback is assigned in the fragment's onAttach, and the boolean result of
                // navigateBack is ignored here.
                target.callback.navigateBack();
            }
        });

        view = finder.findRequiredView(source, R.id.qrcode_title, "field 'mQrTitleView'");
        target.mQrTitleView = view;

        view = finder.findRequiredView(source, R.id.qrcode_title_text, "field 'mQrTitleText'");
        // findRequiredView returns a plain View, and castView converts it to the field's declared
        // type, naming the field if the type does not match.
        target.mQrTitleText = finder.castView(view, R.id.qrcode_title_text, "field 'mQrTitleText'");

        view = finder.findRequiredView(source, R.id.qrcode_image, "field 'mQrImageView'");
        target.mQrImageView = finder.castView(view, R.id.qrcode_image, "field 'mQrImageView'");

        view = finder.findRequiredView(source, R.id.meeting_id_layout, "field 'mIdLayout'");
        target.mIdLayout = view;

        view = finder.findRequiredView(source, R.id.meeting_id_text, "field 'mIdText'");
        target.mIdText = finder.castView(view, R.id.meeting_id_text, "field 'mIdText'");

        view = finder.findRequiredView(source, R.id.passcode_text, "field 'mPassCodeText'");
        target.mPassCodeText = finder.castView(view, R.id.passcode_text, "field 'mPassCodeText'");

        view = finder.findRequiredView(source, R.id.passcode_layout, "field 'mPasscodeLayout'");
        target.mPasscodeLayout = view;
    }

    @Override public void unbind(T target) {
        // Nulling the fields releases the fragment's references to the views.
        target.mQrCodeContent = null;
        target.mNavigButton = null;
        target.mQrTitleView = null;
        target.mQrTitleText = null;
        target.mQrImageView = null;
        target.mIdLayout = null;
        target.mIdText = null;
        target.mPassCodeText = null;
        target.mPasscodeLayout = null;
    }
}
