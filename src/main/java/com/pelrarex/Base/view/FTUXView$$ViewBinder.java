package com.pelrarex.Base.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelrarex.Base.R;
import com.pelrarex.Base.roster.MeetMeRosterFragment;

import meetme.roster.RosterFtuxListener;

/**
 * Butterknife binder for FTUX view.
 *
 */
@SuppressWarnings({"all", "unchecked"})
public class FTUXView$$ViewBinder<T extends FTUXView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // ftx_view is not stored, but it is still required, so a layout without it fails to bind.
      view = finder.findRequiredView(source, R.id.ftx_view, "field 'mFtxView'");
      target.mFtxTitle = finder.castView(finder.findRequiredView(source, R.id.ftx_title, "field 'mFtxTitle'"), R.id.ftx_title, "field 'mFtxTitle'");
      target.mFtxMessage = finder.castView(finder.findRequiredView(source, R.id.ftx_message, "field 'mFtxMessage'"), R.id.ftx_message, "field 'mFtxMessage'");
      view = finder.findRequiredView(source, R.id.ftx_close, "field 'mCloseBtn' and method 'close'");
      // The view keeps no field for the close button; only its type is checked.
      ImageView closeBtn = finder.castView(view, R.id.ftx_close, "field 'mCloseBtn'");
      // A debouncing listener, so rapid repeated taps do not close the view twice.
      view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
      // Only the roster FTUX has a listener; close it through the roster fragment.
      if (target.ftuxListener != null) {
          // Any listener that is set must be a RosterFtuxListener, or this cast throws
          // ClassCastException.
          MeetMeRosterFragment fragment =
                  ((RosterFtuxListener)target.ftuxListener).fragment;
          fragment.mFtuxView.animateSlide(false);
          // Records the roster FTUX as seen: clearSession sets "ftxModCtrl", the flag the roster
          // reads through isAutoJoinEnabled before showing the FTUX.
          fragment.meetingSession.clearSession();
      }
        }
      });
    }

  // Only the text fields are cleared; the close button listener stays attached.
  @Override public void unbind(T target) {
      target.mFtxTitle = null;
      target.mFtxMessage = null;
    }
}
