/*
 * RxJava action that registers the poll view as the transcript listener on its poll settings when
 * run.
 */
package app.event.ui;

public final class PollAttachRunnable implements io.reactivex.rxjava3.functions.Action {
  public final PollView poll;

  public PollAttachRunnable(PollView poll) {
    this.poll = poll;
  }

  @Override
  public final void run() {
    poll.pollSettings.transcriptListener = poll;
  }
}
