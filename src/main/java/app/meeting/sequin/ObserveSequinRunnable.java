/*
 * Applies one ParticipantsInfo snapshot to a SequinFragment. The fragment at index 0 switches its
 * background from the participant count and server layout, and every fragment binds to the
 * participant at its own index. When that participant differs from the one held, the fragment's
 * participantDisposable is cleared and six streams are subscribed: speaking, media states, name,
 * video size, stream index, and stream id combined with video mute. Each stream feeds a consumer
 * that updates the fragment; the first five go through SchedulerTransformer and the combined one
 * is delivered on the main thread.
 */
package app.meeting.sequin;

import android.util.Log;

import com.pelrarex.Base.meeting.ui.sequin.SequinFragment;

import app.client.core.session.sequin.ParticipantStreamInfo;
import app.client.core.session.sequin.ParticipantsInfo;
import app.client.core.session.sequin.ServerLayout;
import app.util.SchedulerTransformer;
import app.util.text.TextHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

public final class ObserveSequinRunnable implements Runnable {
    public final SequinFragment owner;
    /**
     * Snapshot whose server layout and ordered participant list run() reads; a fragment's index
     * selects its participant from that list.
     */
    public final ParticipantsInfo participants;

    @Override
    public final void run() {
        String logTag = owner.logTag;
        Log.i(logTag, " observeSequinViewModel position index " + owner.fragmentIndex);
        SequinFragment fragment = owner;
        // Only the first fragment drives the background switch, so the switch happens once per
        // snapshot rather than once per fragment.
        if (fragment.fragmentIndex == 0) {
            ParticipantsInfo participants = this.participants;
            // A null serverLayout leaves both resetPending and the background untouched.
            if (participants.serverLayout != null) {
                if (participants.participants.size() != 1
                        && !Objects.equals(participants.serverLayout, ServerLayout.ContinuousPresenceLayout.INSTANCE)) {
                    // resetPending records that updateBackground(false) was applied, so each
                    // direction is sent only on a transition and not on every snapshot. For
                    // example, three participants in a layout other than continuous presence set
                    // it once; dropping to one participant later clears it and calls
                    // updateBackground(true).
                    if (!fragment.resetPending) {
                        fragment.resetPending = true;
                        fragment.updateBackground(false);
                    }
                } else if (fragment.resetPending) {
                    fragment.resetPending = false;
                    fragment.updateBackground(true);
                }
            }
        }

        SequinFragment sequinFragment = owner;
        ParticipantsInfo participantsInfo = this.participants;
        int size = participantsInfo.participants.size();
        List<ParticipantStreamInfo> participantList = participantsInfo.participants;
        Log.i(sequinFragment.logTag, " participant size " + size + " position index " + sequinFragment.fragmentIndex);
        // Nothing further happens when the index is at or beyond the list size, e.g. index 2 with
        // two participants, so the fragment keeps its previous participant and subscriptions.
        int fragmentIndex = sequinFragment.fragmentIndex;
        // if there is no participant then return here
        if (size <= fragmentIndex) {
            Log.i(sequinFragment.logTag, " size is higher return here");
        } else {
            ParticipantStreamInfo participant = participantList.get(fragmentIndex);
            ParticipantStreamInfo current = sequinFragment.participant;
            // Resubscription happens only when this slot's participant changes, so an equal
            // participant keeps its running streams. Clearing before adding means the fragment
            // never holds subscriptions for two participants at once.
            if (current == null || !Objects.equals(current, participant)) {

                // update the participant reference
                sequinFragment.participant = participant;

                // clear the previous participant's subscriptions
                sequinFragment.participantDisposable.clear();
                Log.i(sequinFragment.logTag, " Sequin Participant Subscription position index " + sequinFragment.fragmentIndex);

                // 1. Subscribe to Speaker event
                Observable speakingObservable = participant.isSpeaking().getRxObservable();
                // The same transformer is applied to each of the five single-stream subscriptions
                // below.
                SchedulerTransformer schedulerTransformer = SchedulerTransformer.INSTANCE;
                Disposable speakingDisposable = speakingObservable.compose(schedulerTransformer)
                        .subscribe(new DominantBackgroundConsumer(sequinFragment));
                sequinFragment.participantDisposable.add(speakingDisposable);

                // 2. Subscribe to Audio mute status of the participant
                Disposable audioMuteDisposable = participant.mediaStates().getRxObservable().compose(schedulerTransformer)
                        .subscribe(new MicStatusConsumer(sequinFragment));
                sequinFragment.participantDisposable.add(audioMuteDisposable);

                // 3. subscribe for Name of the participant
                Disposable nameDisposable = participant.getName().getRxObservable().compose(schedulerTransformer)
                        .subscribe(new ParticipantNameConsumer(sequinFragment));
                sequinFragment.participantDisposable.add(nameDisposable);

                // 4. subscribe for Resolution event
                Disposable resolutionDisposable = participant.videoSize().getRxObservable().compose(schedulerTransformer)
                        .subscribe(new AspectRatioConsumer(sequinFragment, participant));
                sequinFragment.participantDisposable.add(resolutionDisposable);

                // 5. inspect for the stream index change.
                Disposable streamIndexDisposable = participant.streamIndex().getRxObservable().compose(schedulerTransformer)
                        .subscribe(new SequinStreamIndexConsumer(sequinFragment));
                sequinFragment.participantDisposable.add(streamIndexDisposable);

                // 6. combine latest profile picture and video mute state and update the view
                Disposable viewDisposable = Observable.combineLatest(participant.streamId().getRxObservable(),
                        participant.isVideoMuted().getRxObservable(), NameCombiner.INSTANCE)
                        .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SequinViewUpdater(sequinFragment, participant));
                // combineLatest emits only after both streamId and isVideoMuted have produced a
                // value, then again whenever either one changes. It subscribes on the computation
                // scheduler and delivers on the main thread, so SequinViewUpdater can touch views.
                sequinFragment.participantDisposable.add(viewDisposable);
            }
        }
    }

    public ObserveSequinRunnable(SequinFragment owner, ParticipantsInfo participants) {
        this.owner = owner;
        this.participants = participants;
    }
}
