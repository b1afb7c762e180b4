/*
 * Keeps an observable in-memory list of upcoming meetings in step with the meeting store. The
 * constructor subscribes to the store's observeAll stream on RxJava's computation scheduler. Each
 * emitted list is copied, de-duplicated by MeetingTitleMergeComparator, sorted by
 * StartTimeComparator and pushed into upcomingMeetings, which callers read through
 * upcomingMeetingsView. The task classes in this package use the dbManager and tag fields to write
 * to the store, and their changes reach the list only if the store's stream emits them.
 */
package app.meetings;

import android.util.Log;

import com.ralnoren.rxextensions.ObservableValueWithOptional;
import com.ralnoren.rxextensions.ObservableVariableWithOptional;
import com.pelrarex.Base.services.model.meetingschedule.MeetingDetails;

import app.calendar.auth.handlers.MeetingTitleMergeComparator;
import app.calendar.auth.handlers.StartTimeComparator;

import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.Executor;

public final class MeetingRepository {

    public final ObservableVariableWithOptional<ArrayList<MeetingDetails>> upcomingMeetings;
    public final ObservableValueWithOptional<ArrayList<MeetingDetails>> upcomingMeetingsView;
    public final EntityStore<MeetingDetails> dbManager;
    public final Executor executor;
    /**
     * Simple class name, which the task classes also use as their log tag.
     */
    public final String tag;


    public MeetingRepository(EntityStore<MeetingDetails> ormdbManager, Executor executor) {
        this.dbManager = ormdbManager;
        this.executor = executor;
        this.tag = MeetingRepository.class.getSimpleName();
        // Seeded with an empty list so the read-only view has a value before the store's first
        // emission.
        this.upcomingMeetings = new ObservableVariableWithOptional<>(new ArrayList<>(), false);
        this.upcomingMeetingsView = this.upcomingMeetings.readonly();
        io.reactivex.Observable<List<MeetingDetails>> source = ormdbManager.observeAll();
        io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        Objects.requireNonNull(scheduler, "scheduler is null");
        // subscribeOn makes the subscription to observeAll happen on the computation scheduler
        // rather than on the thread calling this constructor.
        io.reactivex.Observable<List<MeetingDetails>> subscribed = new ObservableSubscribeOn<>(source, scheduler);

        io.reactivex.functions.Consumer<Object> onNext = new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object meetingList) {
                List<MeetingDetails> varMeetingRepository = (List<MeetingDetails>) meetingList;
                Log.i(tag,"Upcoming meeting list updated , Size of list is "+varMeetingRepository.size());
                // Works on a copy, so the list the store emitted is never changed by the clear and
                // addAll below.
                ArrayList<MeetingDetails> meetings = new ArrayList<>(varMeetingRepository);
                // An empty list skips de-duplication and is published as it is, so the view
                // becomes empty.
                if (!meetings.isEmpty()) {
                    Log.i(tag, "Upcoming meeting list is not empty");
                    // drop entries the comparator treats as equal, then sort the rest
                    TreeSet<MeetingDetails> unique = new TreeSet<>(new MeetingTitleMergeComparator());
                    // TreeSet keeps the first of any entries the comparator returns 0 for. With
                    // meetings A, B and C where comparing A and B gives 0, only A and C remain.
                    unique.addAll(meetings);
                    meetings.clear();
                    meetings.addAll(unique);
                    // The TreeSet yields the merge comparator's order, so this re-sort sets the
                    // start-time order callers see.
                    Collections.sort(meetings, new StartTimeComparator());
                }
                upcomingMeetings.setValue(meetings);
            }
        };
        io.reactivex.functions.Consumer<Object> onError = new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object error) {
                Throwable ex = (Throwable) error;
                final String message = "Error while fetching upcoming meeting list  ";
                // Only the message is logged. Once onError fires the stream has ended, so later
                // store changes no longer update upcomingMeetings.
                Log.e(tag, message + ex.getMessage());
            }
        };
        io.reactivex.functions.Action onComplete = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
        io.reactivex.functions.Consumer<Object> onSubscribe = io.reactivex.internal.functions.Functions.emptyConsumer();
        // The observer is not kept in a field, so nothing in this class disposes the subscription;
        // it ends only when the stream completes or errors.
        subscribed.subscribe(new LambdaObserver(onNext, onError, onComplete, onSubscribe));
    }



}
