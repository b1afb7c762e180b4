package app.util;

import java.util.concurrent.TimeUnit;

/**
 * Selector for PublishTransformer: on the shared upstream, passes an item on only once id
 * milliseconds have gone by without a newer one.
 */
public final class MeetingPresenter implements io.reactivex.rxjava3.functions.Function {
  public final Long id;

  public MeetingPresenter(Long id) {
    this.id = id;
  }

  @Override
  public final Object apply(Object shared) {
    return ((io.reactivex.rxjava3.core.Observable) shared).debounce(id, TimeUnit.MILLISECONDS);
  }
}
