package app.event.ui;

import com.pelrarex.Base.primetime.EventActivity;

public final class EventErrorConsumer implements s.b.m.d.f {
  public final EventActivity activity;

  public EventErrorConsumer(EventActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object o) {
    Throwable throwable = (Throwable) o;
    // Every error goes straight to the activity's reporter; nothing is retried here.
    activity.errorReporter.handleError(throwable);
  }
}
