/*
 * Applies an endpoint's audio-presenter flag to the client's bottom sheet by recording whether
 * audio presentation is active and asking the sheet to refresh its audio state. The owner's
 * mediaListener must be a BottomSheetFragment: another type throws ClassCastException, and null
 * throws NullPointerException at requireNonNull.
 */
package app.meeting.event;

import android.util.Log;

import com.pelrarex.Base.meeting.api.MeetingMode;
import com.pelrarex.Base.meeting.ui.settings.BottomSheetFragment;
import com.pelrarex.Base.push.model.PushRoster;

import java.util.Objects;

public final class AudioPresentationRunnable implements Runnable {
   public AudioPresentationRunnable(MeetMeSocketClient owner, PushRoster.Body.Props.EndpointDetail endpoint) {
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
      // Both branches pass true to updateAudioState unless the sheet's meeting mode is LBM; only
      // the stored flag and the log text differ.
      if (endpoint.getAudioPresenter()) {
         BottomSheetFragment sheet = (BottomSheetFragment) client.mediaListener;
         Objects.requireNonNull(sheet);
         Log.i("BottomSheetFragment", "audioPresentationStarted ");
         sheet.audioPresentationActive = true;
         sheet.updateAudioState(sheet.meetingMode != MeetingMode.LBM);
      } else {
         BottomSheetFragment sheet = (BottomSheetFragment) client.mediaListener;
         Objects.requireNonNull(sheet);
         Log.i("BottomSheetFragment", "audioPresentationStopped ");
         sheet.audioPresentationActive = false;
         sheet.updateAudioState(sheet.meetingMode != MeetingMode.LBM);
      }

   }
}
