/*
 * Wires PstnNumberChooser's views and listeners. A list item click branches on the meeting's PSTN
 * info. For a partner-integrated meeting it builds a pairing response locally and dials at once.
 * Otherwise it runs a pairing request through SchedulerTransformer and hands the result to
 * PstnPairingAction or PstnErrorAction. The cancel button dismisses the dialog, and the
 * more-numbers button opens the numbers URL in a browser. unbind clears the three fields that bind
 * sets.
 */
package com.pelrarex.Base.meeting.pstn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.rest.model.meeting.pstn.PstnPairingResponse;

import app.meeting.pstn.PstnErrorAction;
import app.meeting.pstn.PstnPairingAction;
import app.meeting.pstn.PstnPresenter;
import app.util.SchedulerTransformer;
import app.analytics.Analytics;

import io.reactivex.rxjava3.core.Observable;

public class PstnNumberChooser$$ViewBinder<T extends com.pelrarex.Base.meeting.pstn.PstnNumberChooser> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error findRequiredView raises if the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.pstn_number_list, "field 'mPstnNumberList' and method 'onItemClick'");
    target.mPstnNumberList = finder.castView(view, R.id.pstn_number_list, "field 'mPstnNumberList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          PstnNumberChooser chooser = target;
          // position indexes the adapter's numbers list, so that list must stay in step with the
          // rows shown.
          String number = chooser.adapter.numbers.get(position).getNumber();
          // Any Callback that is not a PstnPresenter fails here with ClassCastException.
          PstnPresenter presenter = (PstnPresenter) chooser.callback;
          if (presenter.meetingInfo.getPstnInfo().isPartnerIntegratedMeeting()) {
            presenter.pairingResponse = new PstnPairingResponse();
            presenter.pairingResponse.setDialerNumber(number);
            presenter.pairingResponse.setPartnerEnabled(true);
            // The response keeps the number exactly as listed, while dialNumber receives
            // digitsOnly's form of it.
            presenter.dialNumber(presenter.digitsOnly(number));
          } else {
            Observable pairingRequest = presenter.meetingContext.getPstnPairing(presenter.meetingInfo);
            // The chosen number is captured in PstnPairingAction, so the success handler knows
            // which row was picked.
            pairingRequest.compose(SchedulerTransformer.INSTANCE)
                .subscribe(new PstnPairingAction(presenter, number), new PstnErrorAction(presenter));
          }
        }
      });
    view = finder.findRequiredView(source, R.id.tool_tip_arrow, "field 'mToolTip'");
    target.mToolTip = view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'close'");
    target.mCancel = view;
    // The debouncing listener lets one click through and ignores further quick taps, so dismiss
    // runs once per burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          target.dismiss();
        }
      });
    // This view is bound only for its listener and no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.more_numbers, "method 'showMoreNumbers'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clicked
        ) {
          PstnPresenter presenter = (PstnPresenter) target.callback;
          Analytics.trackEvent("Get More Numbers for PSTN Pairing");
          try {
            // onCreateView hides this button when the PSTN info has no numbers URL, so a URL is
            // expected whenever this runs.
            String url = presenter.meetingInfo.getPstnInfo().getPstnNumbersUrl().trim();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            presenter.activity.startActivity(intent);
          } catch (ActivityNotFoundException e) {
            Activity activity = presenter.activity;
            Toast.makeText(activity, activity.getResources().getString(R.string.browserNotFound), Toast.LENGTH_LONG).show();
            e.printStackTrace();
          }
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind stay on the views; only the fragment's field references are dropped.
    target.mPstnNumberList = null;
    target.mToolTip = null;
    target.mCancel = null;
  }
}
