/*
 * Shares a single subscription to the upstream through publish(), using a MeetingPresenter built
 * from the stored id as the selector.
 */
package app.util;

public final class PublishTransformer implements io.reactivex.rxjava3.core.ObservableTransformer {
  public final Long id;

  @Override
  public final io.reactivex.rxjava3.core.ObservableSource apply(io.reactivex.rxjava3.core.Observable obs) {
    Long id = this.id;
    return obs.publish(new MeetingPresenter(id));
  }

  public PublishTransformer(Long id) {
    this.id = id;
  }
}
