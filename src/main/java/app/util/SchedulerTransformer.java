package app.util;

import s.b.m.j.a;

public final class SchedulerTransformer implements s.b.m.b.x_2 {
  public static final SchedulerTransformer INSTANCE = new SchedulerTransformer();

  /**
   * Upstream work is subscribed on one scheduler, and results are delivered on another.
   */
  @Override
  public final s.b.m.b.w_2 apply(s.b.m.b.r_2 upstream) {
    return upstream
        .subscribeOn(a.c_3)
        .observeOn(s.b.m.a.c.b.a());
  }
}
