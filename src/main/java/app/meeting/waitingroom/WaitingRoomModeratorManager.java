/*
 * Keeps moderator-side waiting room state in observable variables for the room's state, the
 * waiting participant list and an enabled flag, each also exposed through a readonly() view.
 * updateParticipants gathers server lists into pendingParticipants and publishes a copy without
 * duplicates. toggleWaitingRoom asks the meeting API to flip the room's setting, shows the
 * requested state as soon as the request is subscribed, and reverts it on error. When switching
 * the room off succeeds, it approves everyone in pendingParticipants and then clears that list.
 * Each Rx subscription goes into the shared CompositeDisposable, so disposing it cancels
 * outstanding requests.
 */
package app.meeting.waitingroom;

import com.ralnoren.rxextensions.ObservableValue;
import com.ralnoren.rxextensions.ObservableVariable;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParams;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParticipantApprovedRequest;
import com.pelrarex.Base.rest.model.meeting.WaitingRoomParticipants;
import com.pelrarex.Base.services.model.MeetingInfo;

import app.meeting.event.WaitingRoomMarker;
import app.meeting.event.MeetingEventMarker;
import app.meeting2.MeetingApi;
import app.util.LogUtil;
import app.util.SchedulerTransformer2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import io.reactivex.rxjava3.core.Completable;

public final class WaitingRoomModeratorManager implements WaitingRoomMarker, MeetingEventMarker {
	public final ObservableVariable<WaitingRoomState> waitingRoomState;
	public final ObservableVariable<List<WaitingRoomParticipants>> waitingParticipants;
	public final ObservableVariable<Boolean> waitingRoomEnabled;
	public final MeetingApi meetingService;
	public final io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable;

	/**
	 * Example: with pending [A], an update [A, B] makes pending [A, A, B] and publishes [A, B]; an
	 * empty update then clears pending and publishes [].
	 */
	public void updateParticipants(final List<? extends WaitingRoomParticipants> waitingRoomParticipants) {
		List<WaitingRoomParticipants> pending = this.pendingParticipants;
		if (waitingRoomParticipants.isEmpty()) {
			pending.clear();
		} else {
			pending.addAll(waitingRoomParticipants);
		}
		ObservableVariable<List<WaitingRoomParticipants>> waiting = this.waitingParticipants;
		List<WaitingRoomParticipants> toPublish = this.pendingParticipants;
		// The LinkedHashSet drops duplicates by equals while keeping first-seen order, and the
		// published list is a fresh copy, so later changes to pendingParticipants do not alter it.
		waiting.setValue(kotlin.collections.CollectionsKt.toList(new LinkedHashSet<>(toPublish)));
	}

	public final void toggleWaitingRoom() {
		final WaitingRoomParams params = new WaitingRoomParams();
		MeetingInfo meetingInfo = this.meetingService.getMeetingInfo();
		// XOR with true negates the flag: a room that is enabled now requests false, and one that
		// is disabled requests true.
		params.setWaitingRoomEnabled(true ^ meetingInfo.isWaitingRoomEnabled());
		String tag = LogUtil.TAG;
		// doOnSubscribe runs when the request is subscribed, before the server answers, so
		// observers see the requested state at once.
		Completable model = meetingService.updateWaitingRoom(params).compose(SchedulerTransformer2.INSTANCE).doOnSubscribe(new io.reactivex.rxjava3.functions.Consumer() {
			@Override
			public final void accept(Object value) {
				io.reactivex.rxjava3.disposables.Disposable disposable = (io.reactivex.rxjava3.disposables.Disposable) value;
				if (params.isWaitingRoomEnabled()) {
					WaitingRoomModeratorManager.this.waitingRoomState.setValue(WaitingRoomState.Enabled.INSTANCE);
				} else {
					WaitingRoomModeratorManager.this.waitingRoomState.setValue(WaitingRoomState.Disabled.INSTANCE);
				}
			}
		}).doOnError(new io.reactivex.rxjava3.functions.Consumer() {
			@Override
			public final void accept(Object value) {
				Throwable error = (Throwable) value;
				// Puts the state back to what it was before the request; the error then also
				// reaches WaitingRoomToggleErrorLogger.
				if (params.isWaitingRoomEnabled()) {
					WaitingRoomModeratorManager.this.waitingRoomState.setValue(WaitingRoomState.Disabled.INSTANCE);
				} else {
					WaitingRoomModeratorManager.this.waitingRoomState.setValue(WaitingRoomState.Enabled.INSTANCE);
				}
			}
		});
		io.reactivex.rxjava3.disposables.Disposable subscription = model.subscribe(new io.reactivex.rxjava3.functions.Action() {
			@Override
			public final void run() {
				// approve everyone still waiting once the waiting room is turned off
				if (!params.isWaitingRoomEnabled()) {
					List<WaitingRoomParticipantApprovedRequest> list = new ArrayList<>();
					// The approval list is built from pendingParticipants as it stands at
					// completion, duplicates included.
					for (WaitingRoomParticipants waitingRoomParticipants : WaitingRoomModeratorManager.this.pendingParticipants) {
						list.add(new WaitingRoomParticipantApprovedRequest(waitingRoomParticipants.getSeamEndpointGuid(), "APPROVED"));
					}
					Completable approvedWaitingRoomParticipants = WaitingRoomModeratorManager.this.meetingService.approveWaitingParticipants(list);
					String tag2 = LogUtil.TAG;
					// On success the pending participants are cleared. Failures go to
					// ParticipantErrorLogger.
					io.reactivex.rxjava3.disposables.Disposable approval = approvedWaitingRoomParticipants.compose(SchedulerTransformer2.INSTANCE).subscribe(new ClearParticipantsAction(WaitingRoomModeratorManager.this.pendingParticipants), ParticipantErrorLogger.INSTANCE);
					// Held in the same CompositeDisposable as the toggle request, so disposing it
					// cancels both together.
					WaitingRoomModeratorManager.this.compositeDisposable.add(approval);
				}
			}
		}, WaitingRoomToggleErrorLogger.INSTANCE);
		compositeDisposable.add(subscription);
	}

	/** Turns the waiting room off (admitting everyone waiting); does nothing while it is already off. */
	public final void disableWaitingRoom() {
		if (this.meetingService.getMeetingInfo().isWaitingRoomEnabled()) {
			toggleWaitingRoom();
		}
	}

	public WaitingRoomModeratorManager(MeetingApi meetingService, io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable) {
		this.meetingService = meetingService;
		this.compositeDisposable = compositeDisposable;
		// The state starts as Loading and the published list as empty; pendingParticipants is a
		// separate list that feeds it.
		this.waitingRoomState = new ObservableVariable<>(WaitingRoomState.Loading.INSTANCE, true);
		this.waitingRoomStateObservable = this.waitingRoomState.readonly();
		ArrayList initialParticipants = new ArrayList();
		this.waitingParticipants = new ObservableVariable<>(initialParticipants, false);
		this.waitingParticipantsObservable = this.waitingParticipants.readonly();
		this.pendingParticipants = new ArrayList<>();
		this.waitingRoomEnabled = new ObservableVariable<>(Boolean.FALSE, false);
		this.waitingRoomEnabledObservable = this.waitingRoomEnabled.readonly();
	}

	/**
	 * Each readonly view is created once, in the constructor, from its matching variable.
	 */
	public final ObservableValue<WaitingRoomState> waitingRoomStateObservable;
	/**
	 * Mutated in place. It keeps growing across updateParticipants calls until an empty update, or
	 * the approval sent when the room is turned off, clears it.
	 */
	public final List<WaitingRoomParticipants> pendingParticipants;
	public final ObservableValue<List<WaitingRoomParticipants>> waitingParticipantsObservable;
	public final ObservableValue<Boolean> waitingRoomEnabledObservable;
}
