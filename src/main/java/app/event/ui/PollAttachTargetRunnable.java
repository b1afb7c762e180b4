/*
 * RxJava action that, when run, sets the poll view as its poll settings' transcript listener.
 */
package app.event.ui;

public final class PollAttachTargetRunnable implements io.reactivex.rxjava3.functions.Action {
  public final PollView poll;

  public PollAttachTargetRunnable(PollView poll) {
    this.poll = poll;
  }

  @Override
  public final void run() {
    poll.pollSettings.transcriptListener = poll;
  }
}
