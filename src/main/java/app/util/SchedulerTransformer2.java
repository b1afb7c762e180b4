package app.util;

import s.b.m.j.a;

/**
 * Holds no state, so the single shared INSTANCE can serve every stream.
 */
public final class SchedulerTransformer2 implements s.b.m.b.h {

  public static final SchedulerTransformer2 INSTANCE = new SchedulerTransformer2();

  @Override
  public final s.b.m.b.g apply(s.b.m.b.d upstream) {
    String TAG = LogUtil.TAG;
    return upstream.n(a.c_3).i(s.b.m.a.c.b.a());
  }
}
