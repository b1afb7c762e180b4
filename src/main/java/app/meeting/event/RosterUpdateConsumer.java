/*
 * Rebuilds the owner's participant map from a list of roster endpoint details and logs each
 * model's self and visibility flags. It then refreshes the speaking state and dispatches the
 * roster.
 */
package app.meeting.event;

import android.util.Log;

import com.pelrarex.Base.push.model.PushRoster;

import app.util.text.TextHelper;
import meetme.roster.RosterItemModel;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class RosterUpdateConsumer implements Consumer {
   public RosterUpdateConsumer(MeetMeSocketClient owner) {
      this.owner = owner;
   }

   public final MeetMeSocketClient owner;

   @Override
   public final void accept(Object value) {
      MeetMeSocketClient client = this.owner;
      List details = (List) value;
      // Clearing first drops every entry from earlier updates before addParticipant refills the
      // map from this list.
      client.participants2.clear();

      // Elements are cast to EndpointDetail as they are read; any other element type throws
      // ClassCastException.
      for (PushRoster.Body.Props.EndpointDetail detail : (List<PushRoster.Body.Props.EndpointDetail>) details) {
         client.addParticipant(detail);
      }

      for (RosterItemModel model : client.participants2.values()) {
         Log.w(SocketClient.TAG, TextHelper.newBuilderWith("Model is : ").append(model.isSelf).append("   :  ").append(model.isVisible).toString());
      }

      client.updateSpeakingState();
      client.dispatchRosterInfo();
   }
}
