/*
 * Maps each incoming value to a fresh push-roster endpoints request from the owner's meeting
 * service, subscribed on the scheduler given at construction.
 */
package app.meeting.event;

public final class SubscribeOnFunction implements io.reactivex.rxjava3.functions.Function {
   public SubscribeOnFunction(MeetMeSocketClient owner, io.reactivex.rxjava3.core.Scheduler scheduler) {
      this.owner = owner;
      this.scheduler = scheduler;
   }

   public final MeetMeSocketClient owner;
   public final io.reactivex.rxjava3.core.Scheduler scheduler;

   @Override
   public final Object apply(Object value) {
      MeetMeSocketClient client = this.owner;
      io.reactivex.rxjava3.core.Scheduler scheduler = this.scheduler;
      // The input must be a Long; anything else throws ClassCastException before the request is
      // made.
      Long tick = (Long) value;
      return client.meetingService.getPushRosterEndpoints().subscribeOn(scheduler);
   }
}
