/*
 * Shows the poll-live tooltip with duration 5000 when isLive, or the poll-ended tooltip with
 * duration 3000 otherwise, then shows any pending tooltip.
 */
package app.event.ui;

import com.pelrarex.Base.R;

public final class PollMessageRunnable implements Runnable {
  public final PollView poll;
  public final boolean isLive;

  public PollMessageRunnable(PollView poll, boolean isLive) {
    this.poll = poll;
    this.isLive = isLive;
  }

  @Override
  public final void run() {
    boolean isLive = this.isLive;
    PollView poll = this.poll;

    poll.showTooltip(poll.context.getString(isLive ? R.string.poll_live : R.string.poll_end), isLive ? 5000L : 3000L);
    poll.showPendingTooltip();
  }
}
