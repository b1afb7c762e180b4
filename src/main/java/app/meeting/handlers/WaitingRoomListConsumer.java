package app.meeting.handlers;

import com.pelrarex.Base.meeting.ui.MeetMeActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class WaitingRoomListConsumer implements Consumer {
    public final MeetMeActivity activity;

    public WaitingRoomListConsumer(MeetMeActivity meetMeActivity) {
        this.activity = meetMeActivity;
    }

    @Override
    public final void accept(Object value) {
        MeetMeActivity meetMeActivity = this.activity;
        // The emitted list is ignored; the count comes from the waiting-room store's participants.
        List emittedList = (List) value;
        meetMeActivity.updateWaitingRoomTooltip();
        int size = meetMeActivity.waitingRoomStore.waitingParticipants.getValue().size();
        meetMeActivity.tvWrParticipantCount.setText(String.valueOf(size));
        // Highlighting is only set here, so a count of zero leaves earlier highlighting in place
        // until the timer below clears it.
        if (size > 0) {
            meetMeActivity.llWaitingRoomBox.setSelected(true);
            meetMeActivity.ivWrLockHeader.setSelected(true);
            meetMeActivity.tvWrParticipantCount.setSelected(true);
            meetMeActivity.layoutController.notifyShow();
        }
        // Each update restarts a 3-second timer, so WaitingRoomResetAction clears the highlighting
        // on the main thread only once updates pause for 3 seconds.
        Disposable previousTimer = meetMeActivity.closedCaptionDisposable;
        if (previousTimer != null) {
            previousTimer.dispose();
        }
        meetMeActivity.closedCaptionDisposable = Observable.timer(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new WaitingRoomResetAction(meetMeActivity));
    }
}
