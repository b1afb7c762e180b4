/*
 * RxJava action that marks its poll view's poll as started when run.
 */
package app.event.ui;

public final class PollEnableRunnable implements io.reactivex.rxjava3.functions.Action {
  public final PollView poll;

  public PollEnableRunnable(PollView poll) {
    this.poll = poll;
  }

  @Override
  public final void run() {
    poll.pollStarted = true;
  }
}
