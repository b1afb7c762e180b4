/*
 * Handles changes to the meeting lock switch. First it enables the request button only when the
 * switch is on and the view model holds a non-blank vendor code. Then it sends an unlock or a lock
 * request through the view model's vendorApi. Every subscription goes into the shared
 * CompositeDisposable, so its owner can dispose requests that are still pending.
 */
package app.interpreter.ui;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.pelrarex.Base.R;
import com.pelrarex.Base.meeting.ui.interpreter.InterpreterFragment;
import com.pelrarex.Base.rest.model.meeting.MeetingLockParams;
import com.pelrarex.Base.view.RobotoButton;

import app.meeting2.MeetingApi;
import app.util.LogUtil;
import app.util.SchedulerTransformer2;

public final class LockSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable;
	public final InterpreterFragment fragment;

	public LockSwitchListener(io.reactivex.rxjava3.disposables.CompositeDisposable compositeDisposable, InterpreterFragment fragment) {
		this.compositeDisposable = compositeDisposable;
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		InterpreterFragment interpreterFragment = fragment;
		SchedulerTransformer2 scheduler = SchedulerTransformer2.INSTANCE;
		RobotoButton robotoButton = (RobotoButton) interpreterFragment.findView(R.id.btnRequest);
		if (robotoButton != null) {
			boolean enabled;
			// Example: with vendorCode null, "" or "  ", the button stays disabled even when the
			// switch is checked.
			if (isChecked) {
				String vendorCode = fragment.getViewModel().vendorCode;
				enabled = !(vendorCode == null || kotlin.text.StringsKt.isBlank(vendorCode));
			} else {
				enabled = false;
			}
			robotoButton.setEnabled(enabled);
		}
		// A locked meeting with the switch checked gets unlocked; otherwise the meeting gets locked
		if (fragment.getViewModel().meetingLocked) {
			SwitchCompat switchCompat = (SwitchCompat) fragment.findView(R.id.lockSwitch);
			if (switchCompat.isChecked()) {
				InterpreterFragmentViewModel viewModel = fragment.getViewModel();
				io.reactivex.rxjava3.disposables.CompositeDisposable holder = compositeDisposable;
				MeetingLockParams meetingLockParams = new MeetingLockParams();
				meetingLockParams.setLocked(false);
				MeetingApi meetingApi = viewModel.vendorApi;
				// With no vendorApi, or no Completable returned, nothing is sent, and the returns
				// below also keep the lock path from running.
				if (meetingApi != null) {
					io.reactivex.rxjava3.core.Completable lockMeeting = meetingApi.lockMeeting(meetingLockParams);
					if (lockMeeting != null) {
						String tag = LogUtil.TAG;
						// SchedulerTransformer2 applies the threading. Success goes to
						// UnlockSuccessAction, which clears meetingLocked, and failure is only
						// logged.
						holder.add(lockMeeting.compose(scheduler).subscribe(new UnlockSuccessAction(viewModel), UnlockErrorConsumer.INSTANCE));
						return;
					}
					return;
				}
				return;
			}
		}
		// Reached when the meeting is not locked or the switch is unchecked; both cases send
		// locked=true.
		InterpreterFragmentViewModel viewModel = fragment.getViewModel();
		io.reactivex.rxjava3.disposables.CompositeDisposable holder = compositeDisposable;
		MeetingLockParams meetingLockParams = new MeetingLockParams();
		meetingLockParams.setLocked(true);
		MeetingApi meetingApi = viewModel.vendorApi;
		if (meetingApi != null) {
			io.reactivex.rxjava3.core.Completable lockMeeting = meetingApi.lockMeeting(meetingLockParams);
			if (lockMeeting != null) {
				String tag = LogUtil.TAG;
				holder.add(lockMeeting.compose(scheduler).subscribe(new MeetingLockAction(viewModel), MeetingLockErrorConsumer.INSTANCE));
			}
		}
	}
}
