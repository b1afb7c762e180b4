/*
 * Logs each error passed to it, cast to Throwable, under a fixed meeting-list notification
 * message; one shared instance serves as the Rx error consumer.
 */
package app.alerts;

import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class FetchErrorHandler implements Consumer {
  public static final FetchErrorHandler instance = new FetchErrorHandler();

  @Override
  public final void accept(Object error) {
    Throwable fetchError = (Throwable)error;
    LogUtil.logError("Meeting List fetch notifications", fetchError);
  }
}
