/*
 * Click listener that opens the poll panel of its PollView when the view is tapped.
 */
package app.event.ui;

import android.view.View;

public final class PollClickListener implements View.OnClickListener {
  public final PollView poll;

  public PollClickListener(PollView poll) {
    this.poll = poll;
  }

  @Override
  public final void onClick(View v) {
    poll.showPollPanel();
  }
}
