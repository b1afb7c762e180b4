package app.calendar.sync;

import android.util.Log;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

/**
 * Logs the error message and substitutes an empty list so the zipped load still emits.
 */
public final class ScheduleErrorFallback implements Function {
  public static final ScheduleErrorFallback INSTANCE = new ScheduleErrorFallback();

  @Override
  public Object apply(Object o) {
    Throwable error = (Throwable) o;
    Log.e(MeetingScheduleService.TAG, String.valueOf(error.getMessage()));
    return Observable.just(new ArrayList());
  }
}
