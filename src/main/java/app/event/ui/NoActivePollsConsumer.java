/*
 * Error consumer for a poll request. It logs the failure message as a warning, prefixed "No active
 * polls found", under PollView's tag, and does not rethrow it.
 */
package app.event.ui;

import android.util.Log;

import app.util.text.TextHelper;

public final class NoActivePollsConsumer implements io.reactivex.rxjava3.functions.Consumer {
  public static final NoActivePollsConsumer INSTANCE = new NoActivePollsConsumer();

  @Override
  public final void accept(Object error) {
    Throwable throwable = (Throwable) error;
    Log.w(PollView.TAG, TextHelper.newBuilderWith("No active polls found : ").append(throwable.getMessage()).toString());
  }
}
