/*
 * Completable transformer for compose() that subscribes on the io scheduler and delivers
 * completion or error on the Android main thread. It holds no state, so one shared INSTANCE serves
 * every caller.
 */
package app.util;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SchedulerTransformer2 implements io.reactivex.rxjava3.core.CompletableTransformer {

  public static final SchedulerTransformer2 INSTANCE = new SchedulerTransformer2();

  @Override
  public final io.reactivex.rxjava3.core.CompletableSource apply(io.reactivex.rxjava3.core.Completable upstream) {
    String TAG = LogUtil.TAG;
    return upstream.subscribeOn(Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
  }
}
