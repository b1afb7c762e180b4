/*
 * Pushes an endpoint's client roster properties into the owner's raise-hand controller and sets
 * the controller's raise-hand state from them. The controller receives the properties through its
 * clientRosterProperties stream. When a clientRosterContainer exists, the properties are also
 * copied into it. raiseHandState then moves to raised or lowered.
 */
package app.meeting.event;

import android.util.Log;

import com.pelrarex.Base.push.model.PushRoster;

import e.a.a.raisehand.controller.RaiseHandRosterController;
import e.a.a.raisehand.controller.RaiseHandState;

import java.util.Objects;

public final class RaiseHandPropertyRunnable implements Runnable {
   public RaiseHandPropertyRunnable(MeetMeSocketClient owner, PushRoster.Body.Props.EndpointDetail endpoint) {
      this.owner = owner;
      this.endpoint = endpoint;
   }

   public final MeetMeSocketClient owner;
   public final PushRoster.Body.Props.EndpointDetail endpoint;

   @Override
   public final void run() {
      SocketClient client = this.owner;
      PushRoster.Body.Props.EndpointDetail endpoint = this.endpoint;
      Objects.requireNonNull(client);
      RaiseHandState.RaiseHandRequestedState raisedState = RaiseHandState.RaiseHandRequestedState.INSTANCE;
      RaiseHandState.LowerHandState loweredState = RaiseHandState.LowerHandState.INSTANCE;
      // An endpoint without client roster properties is skipped, with no log and no state change.
      if (endpoint.getClientRosterProperty() != null) {
         if (client.raiseHandListener != null) {
            // Both branches run the same steps. The state is then chosen from getRaisedHandAt on
            // those properties: a non-null raisedHandAt gives RaiseHandRequestedState, and null
            // gives LowerHandState.
            if (endpoint.getClientRosterProperty().getRaisedHandAt() != null) {
               StateHolder holder = client.raiseHandListener;
               PushRoster.ClientRosterProperties properties = endpoint.getClientRosterProperty();
               RaiseHandRosterController controller = (RaiseHandRosterController) holder;
               Objects.requireNonNull(controller);
               // The stream receives the properties even when clientRosterContainer is null; in
               // that case only the copy into the container is skipped.
               controller.clientRosterProperties.onNext(properties);
               PushRoster.CRPContainer container = controller.clientRosterContainer;
               if (container != null) {
                  container.setClientRosterProperties(properties);
               }

               if (properties.getRaisedHandAt() != null) {
                  // raisedState and loweredState are singleton INSTANCE values, so raiseHandState
                  // holds shared objects rather than per-endpoint ones.
                  controller.raiseHandState.setValue(raisedState);
               } else {
                  controller.raiseHandState.setValue(loweredState);
               }
            } else {
               StateHolder holder = client.raiseHandListener;
               PushRoster.ClientRosterProperties properties = endpoint.getClientRosterProperty();
               RaiseHandRosterController controller = (RaiseHandRosterController) holder;
               Objects.requireNonNull(controller);
               controller.clientRosterProperties.onNext(properties);
               PushRoster.CRPContainer container = controller.clientRosterContainer;
               if (container != null) {
                  container.setClientRosterProperties(properties);
               }

               if (properties.getRaisedHandAt() != null) {
                  controller.raiseHandState.setValue(raisedState);
               } else {
                  controller.raiseHandState.setValue(loweredState);
               }
            }
         } else {
            // With no raise-hand listener, the properties are dropped and only this log records
            // it.
            Log.i(SocketClient.TAG, "mRaisehandListener is null");
         }

      }
   }
}
