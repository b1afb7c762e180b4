/*
 * Butter Knife binder that wires the dialog's layout to its fields and click handlers when
 * ButterKnife.bind runs in onCreateView. bind looks up each option row by id and stores it in the
 * matching public field of the dialog. It then gives the row a debounced click listener that calls
 * the dialog's route method. unbind clears those fields again.
 */
package com.pelrarex.Base.meeting.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.view.RobotoRadioButton;

// Generated code from Butter Knife. Do not modify!
public class AudioRouteSelectionDialog$$ViewBinder<T extends AudioRouteSelectionDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout, using the description
    // string in its message; castView then casts the view to the field's RobotoRadioButton type.
    view = finder.findRequiredView(source, R.id.bluetooth_option, "field 'mBTHeadset' and method 'routeAudioToBTHeadset'");
    target.mBTHeadset = finder.castView(view, R.id.bluetooth_option, "field 'mBTHeadset'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not run the route method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeAudioToBTHeadset();
      }
    });
    view = finder.findRequiredView(source, R.id.headphone_option, "field 'mWiredHeadset' and method 'routeAudioToWiredHeadset'");
    target.mWiredHeadset = finder.castView(view, R.id.headphone_option, "field 'mWiredHeadset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeAudioToWiredHeadset();
      }
    });
    view = finder.findRequiredView(source, R.id.wired_headphones_option, "field 'mWiredHeadphones' and method 'routeAudioToWiredHeadphones'");
    target.mWiredHeadphones = finder.castView(view, R.id.wired_headphones_option, "field 'mWiredHeadphones'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeAudioToWiredHeadphones();
      }
    });
    view = finder.findRequiredView(source, R.id.earpiece_option, "field 'mEarPiece' and method 'routeAudioToEarPiece'");
    target.mEarPiece = finder.castView(view, R.id.earpiece_option, "field 'mEarPiece'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeAudioToEarPiece();
      }
    });
    view = finder.findRequiredView(source, R.id.speaker_option, "field 'mSpeaker' and method 'routeAudioToSpeaker'");
    target.mSpeaker = finder.castView(view, R.id.speaker_option, "field 'mSpeaker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeAudioToSpeaker();
      }
    });
    view = finder.findRequiredView(source, R.id.usb_option, "field 'mUsbDevice' and method 'routeAudioToUsbDevice'");
    target.mUsbDevice = finder.castView(view, R.id.usb_option, "field 'mUsbDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.routeAudioToUsbDevice();
      }
    });
    // The cancel row gets only a click handler and no field, so unbind has nothing to clear for
    // it; a click dismisses the dialog while allowing state loss.
    view = finder.findRequiredView(source, R.id.cancel_dialog, "method 'cancelDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissAllowingStateLoss();
      }
    });
  }

  /**
   * Only the six field references are nulled; the listeners stay attached to the views, and each
   * one still captures the target.
   */
  @Override public void unbind(T target) {
    target.mBTHeadset = null;
    target.mWiredHeadset = null;
    target.mWiredHeadphones = null;
    target.mEarPiece = null;
    target.mSpeaker = null;
    target.mUsbDevice = null;
  }
}
