/*
 * Turns a recording quota into an observable status code. It emits -1 when no more recording is
 * allowed or the start step fails, 0 when a limited plan is at least 90% used, and 1 otherwise.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.api.RecordingQuota;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class RecordingQuotaChecker implements Function {
    public final MeetingSessionController controller;

    public RecordingQuotaChecker(MeetingSessionController meetingSessionController) {
        this.controller = meetingSessionController;
    }

    @Override
    public final Object apply(Object obj) {
        RecordingQuota quota = (RecordingQuota) obj;
        Integer unavailable = -1;
        Observable result;
        if (quota.getCanRecordMore()) {
            // The status is emitted only after unlockMeeting("start") completes, and
            // onErrorResumeWith turns any error in that chain into -1.
            Completable start = this.controller.meetingRepository.unlockMeeting("start");
            Observable next;
            // 0 when the plan is limited and nearly used up, otherwise 1
            if (quota.getTotalRecordingMinutesInPlan() != -1
                    && quota.getTotalRecordingSecondsUsed() / quota.getTotalRecordingSecondsInPlan() >= 0.9F) {
                next = Observable.just(Integer.valueOf(0));
            } else {
                next = Observable.just(Integer.valueOf(1));
            }
            result = start.andThen(next).onErrorResumeWith(Observable.just(unavailable));
        } else {
            result = Observable.just(unavailable);
        }
        return result;
    }
}
