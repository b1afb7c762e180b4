package app.calendar.sync;

import android.content.Context;

import com.pelrarex.Base.rest.api.NonLiveLink;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * For a non-live link, pairs the calendar events with the account details and merges the two with
 * MeetingCombiner.
 */
public final class NonLiveLinkMapper implements Function {
    public final MeetingScheduleService service;
    public final Context                context;
    
    public NonLiveLinkMapper(MeetingScheduleService service, Context context) {
        this.service = service;
        this.context = context;
    }
    
    @Override
    public Object apply(Object o) {
        NonLiveLink link = (NonLiveLink) o;
        // zip waits for one item from each source. Errors from the event fetch go to
        // ErrorToEmptyList instead of ending the zip directly.
        return Observable.zip(
                service.fetchOutlookEvents(context, link.getNonLiveAPI())
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .onErrorResumeNext(ErrorToEmptyList.INSTANCE),
                service.accountManager.getAccountDetails(),
                new MeetingCombiner(service, context));
    }
    
}
