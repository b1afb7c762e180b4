/*
 * On click, if the FTUX view has a listener, slides the roster fragment's FTUX view away and
 * clears its meeting session; with no listener the click does nothing.
 */
package app.ui.widgets;

import android.view.View;

import com.pelrarex.Base.roster.MeetMeRosterFragment;
import com.pelrarex.Base.view.FTUXView;

import meetme.roster.RosterFtuxListener;

public final class FtuxClickListener implements View.OnClickListener {
  public final FTUXView ftuxView;

  public FtuxClickListener(FTUXView ftuxView) {
    this.ftuxView = ftuxView;
  }

  @Override
  public final void onClick(View v) {
    FTUXView.FtuxListener listener = this.ftuxView.ftuxListener;
    if (listener != null) {
      // The cast requires the listener to be a RosterFtuxListener, which supplies the fragment.
      MeetMeRosterFragment fragment = ((RosterFtuxListener) listener).fragment;
      fragment.mFtuxView.animateSlide(false);
      fragment.meetingSession.clearSession();
    }
  }
}
