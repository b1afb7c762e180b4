/*
 * Callback contracts for the event screen: updates to streams, title, state and duration, close
 * and message events, plus nested interfaces for participant changes and network reconnects.
 * PollHost, QnaHost and StateListener declare no methods; PollView and QnaView implement the first
 * two as markers.
 */
package app.event.ui;

import com.pelrarex.Base.rest.model.a2m.EventContentStream;
import com.pelrarex.Base.rest.model.a2m.EventVideoStream;
import com.pelrarex.Base.rest.model.a2m.Participant;
import com.pelrarex.Base.rest.model.a2m.UpdateState;

public interface EventViewCallbacks {
    void onContentStream(EventContentStream contentStream);

    boolean handleVideoStream(EventVideoStream updatedStream);

    void onTitleChanged(String title);

    void onUpdateState(UpdateState updatedState);

    void onDurationChanged(long duration);

    void onClose();

    void onMessage2(String message);

    interface ParticipantListener {
        void onParticipantAdded(Participant participant);

        void onParticipantRemoved(Participant participant);
    }

    interface Finishable {
        void reconnectAfterNetworkRestore();
    }

    interface PollHost {
    }

    interface QnaHost {
    }

    interface StateListener {
    }
}
