package app.meeting.event;

import android.util.Log;

import app.util.LogUtil;

import s.b.m.d.f;

/**
 * Handles a failed roster query.
 */
public final class RosterErrorConsumer implements f {
   public RosterErrorConsumer(MeetMeSocketClient owner) {
      this.owner = owner;
   }

   public final MeetMeSocketClient owner;

   @Override
   public final void accept(Object value) {
      MeetMeSocketClient client = this.owner;
      Throwable error = (Throwable) value;
      // With no current meeting, polling is stopped instead of logging the error.
      if (client.meetingService.getCurrentMeeting() == null) {
         Log.e(SocketClient.TAG, "Not expected to reach here.");
         client.stopPolling();
      } else {
         LogUtil.logError("Roster Query Failed", error);
      }

      // The polling subscription is disposed on every failure, in both branches.
      s.b.m.c.b disposable = client.pollingDisposable;
      if (disposable != null) {
         disposable.dispose();
      }

   }
}
