/*
 * Handles a tap on the poll control. Once pollStarted is set, it hides the live indicator, moves
 * to poll page 1 and cancels notification 5012016. Before that, it resets pendingPollState to 0
 * and shows a not-started tooltip for 3000, followed by any pending tooltip.
 */
package app.event.ui;

import android.view.View;

import com.pelrarex.Base.R;

public final class PollToggleClickListener implements View.OnClickListener {
  public final PollView poll;

  public PollToggleClickListener(PollView poll) {
    this.poll = poll;
  }

  @Override
  public final void onClick(View view) {
    if (poll.pollStarted) {
      poll.liveIndicator.setVisibility(View.GONE);
      poll.setPollPage(1);

      poll.notificationManager.cancel(5012016);
      return;
    }

    poll.pendingPollState = 0;
    poll.showTooltip(poll.context.getString(R.string.poll_not_started), 3000L);
    poll.showPendingTooltip();
  }
}
