/*
 * Connects a QrCodeFragment's nine view fields to views found by id in the inflated layout, and
 * makes the navigation button pop the fragment back stack. Fields typed as plain View are assigned
 * straight from findRequiredView, while the TextView and ImageView fields go through castView.
 * unbind nulls every field that bind set, and the click listener stays attached to the button.
 */
package com.pelrarex.Base.calendar.schedule;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;

public class QrCodeFragment$$ViewBinder<T extends QrCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mQrCodeContent = finder.findRequiredView(source, R.id.qrcode_content, "field 'mQrCodeContent'");
    View view;
    // One view fills the mNavigButton field and also takes the click handler, so the error text
    // names both uses.
    view = finder.findRequiredView(source, R.id.navig_button, "field 'mNavigButton' and method 'navigateBack'");
    target.mNavigButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          final T manager = target ;
          // The pop happens only when an entry exists, so a click with an empty back stack does
          // nothing.
          if (manager.getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                manager.getActivity().getSupportFragmentManager().popBackStack();
            
        }
      });
    // Views found without castView are kept as plain View, which is the type of those fields.
    target.mQrTitleView = finder.findRequiredView(source, R.id.qrcode_title, "field 'mQrTitleView'");
    target.mQrTitleText = finder.castView(finder.findRequiredView(source, R.id.qrcode_title_text, "field 'mQrTitleText'"), R.id.qrcode_title_text, "field 'mQrTitleText'");
    target.mQrImageView = finder.castView(finder.findRequiredView(source, R.id.qrcode_image, "field 'mQrImageView'"), R.id.qrcode_image, "field 'mQrImageView'");
    target.mIdLayout = finder.findRequiredView(source, R.id.meeting_id_layout, "field 'mIdLayout'");
    target.mIdText = finder.castView(finder.findRequiredView(source, R.id.meeting_id_text, "field 'mIdText'"), R.id.meeting_id_text, "field 'mIdText'");
    target.mPassCodeText = finder.castView(finder.findRequiredView(source, R.id.passcode_text, "field 'mPassCodeText'"), R.id.passcode_text, "field 'mPassCodeText'");
    target.mPasscodeLayout = finder.findRequiredView(source, R.id.passcode_layout, "field 'mPasscodeLayout'");
  }

  @Override
  public void unbind(T target) {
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
