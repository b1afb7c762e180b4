/*
 * RxJava action that shows the live indicator and sets pollStarted, the flag
 * PollToggleClickListener checks.
 */
package app.event.ui;

import android.view.View;

public final class PollShowRunnable implements io.reactivex.rxjava3.functions.Action {
  public final PollView poll;

  public PollShowRunnable(PollView poll) {
    this.poll = poll;
  }

  @Override
  public final void run() {
    poll.liveIndicator.setVisibility(View.VISIBLE);
    poll.pollStarted = true;
  }
}
