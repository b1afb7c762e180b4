/*
 * Error consumer for a completed-polls request. It logs the failure message as a warning, prefixed
 * "No completed polls found", under PollView's tag, and does not rethrow it.
 */
package app.event.ui;

import android.util.Log;

import app.util.text.TextHelper;

public final class NoCompletedPollsConsumer implements io.reactivex.rxjava3.functions.Consumer {
  public static final NoCompletedPollsConsumer INSTANCE = new NoCompletedPollsConsumer();

  @Override
  public final void accept(Object error) {
    Throwable throwable = (Throwable) error;
    Log.w(PollView.TAG, TextHelper.newBuilderWith("No completed polls found : ").append(throwable.getMessage()).toString());
  }
}
