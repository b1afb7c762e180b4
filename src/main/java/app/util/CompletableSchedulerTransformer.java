package app.util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.CompletableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Completable counterpart of SchedulerTransformer: subscribes upstream on the io scheduler and
 * delivers completion on the main thread.
 */
public final class CompletableSchedulerTransformer implements CompletableTransformer {
  public static final CompletableSchedulerTransformer INSTANCE = new CompletableSchedulerTransformer();

  @Override
  public final CompletableSource apply(Completable upstream) {
    return upstream
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }
}
