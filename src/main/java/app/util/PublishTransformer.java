package app.util;

public final class PublishTransformer implements s.b.m.b.x_2 {
  public final Long id;

  /**
   * Publishing with a selector lets MeetingPresenter, built with this id, share one upstream
   * subscription.
   */
  @Override
  public final s.b.m.b.w_2 apply(s.b.m.b.r_2 obs) {
    Long id = this.id;
    return obs.publish(new MeetingPresenter(id));
  }

  public PublishTransformer(Long id) {
    this.id = id;
  }
}
