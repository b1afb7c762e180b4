/*
 * Shared transformer that subscribes to the upstream on RxJava's io scheduler and delivers its
 * items on the Android main thread, so background work can feed the UI.
 */
package app.util;

import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SchedulerTransformer implements io.reactivex.rxjava3.core.ObservableTransformer {
  public static final SchedulerTransformer INSTANCE = new SchedulerTransformer();

  @Override
  public final io.reactivex.rxjava3.core.ObservableSource apply(io.reactivex.rxjava3.core.Observable upstream) {
    return upstream
        .subscribeOn(Schedulers.io())
        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
  }
}
