package app.meeting.event;

/**
 * Turns each incoming value into a new roster query, passing the stored scheduler to subscribeOn.
 */
public final class SubscribeOnFunction implements s.b.m.d.n {
   public SubscribeOnFunction(MeetMeSocketClient owner, s.b.m.b.z_2 scheduler) {
      this.owner = owner;
      this.scheduler = scheduler;
   }

   public final MeetMeSocketClient owner;
   public final s.b.m.b.z_2 scheduler;

   @Override
   public final Object apply(Object value) {
      MeetMeSocketClient client = this.owner;
      s.b.m.b.z_2 scheduler = this.scheduler;
      // The incoming value must be a Long, or the cast throws.
      Long tick = (Long) value;
      return client.meetingService.queryRoster().subscribeOn(scheduler);
   }
}
