/*
 * Forwards a roster participant to the owner's dataHandler through onSpeakerChanged.
 */
package app.meeting.event;

import meetme.roster.RosterItemModel;

import java.util.Objects;

public final class PresenterUpdateRunnable implements Runnable {
   public PresenterUpdateRunnable(MeetMeSocketClient owner, RosterItemModel participant) {
      this.owner = owner;
      this.participant = participant;
   }

   public final MeetMeSocketClient owner;
   public final RosterItemModel participant;

   @Override
   public final void run() {
      SocketClient client = this.owner;
      RosterItemModel participant = this.participant;
      Objects.requireNonNull(client);
      // A null participant or a null dataHandler turns the run into a no-op; only a null owner
      // throws, at requireNonNull.
      if (participant != null) {
         SpeakerListener listener = client.dataHandler;
         if (listener != null) {
            listener.onSpeakerChanged(participant);
         }
      }

   }
}
