/*
 * Rx error handler that logs a failure's message under the schedule service tag and resumes with
 * one empty list; String.valueOf writes a null message as "null".
 */
package app.calendar.sync;

import android.util.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

public final class ChatErrorFallback implements Function {
  public static final ChatErrorFallback INSTANCE = new ChatErrorFallback();

  @Override
  public Object apply(Object o) {
    Throwable error = (Throwable) o;
    Log.e(MeetingScheduleService.TAG, String.valueOf(error.getMessage()));
    return Observable.just(new ArrayList());
  }
}
