/*
 * Handles a failed roster query. If the meeting service has no meeting info, it stops polling;
 * otherwise it logs the failure. In both cases it disposes pollingDisposable when one is set.
 */
package app.meeting.event;

import android.util.Log;

import app.util.LogUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class RosterErrorConsumer implements Consumer {
   public RosterErrorConsumer(MeetMeSocketClient owner) {
      this.owner = owner;
   }

   public final MeetMeSocketClient owner;

   @Override
   public final void accept(Object value) {
      MeetMeSocketClient client = this.owner;
      // Any value other than a Throwable throws ClassCastException here.
      Throwable error = (Throwable) value;
      if (client.meetingService.getMeetingInfo() == null) {
         Log.e(SocketClient.TAG, "Not expected to reach here.");
         client.stopPolling();
      } else {
         LogUtil.logError("Roster Query Failed", error);
      }

      io.reactivex.rxjava3.disposables.Disposable disposable = client.pollingDisposable;
      if (disposable != null) {
         disposable.dispose();
      }

   }
}
