package app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.pelrarex.Base.RalnorenApplication;

import app.meeting.MeetingModule;
import app.di2.MeetingModuleB;
import app.util.RxErrorLogger;
import app.util.SchedulerTransformer;

import androidx.fragment.app.DialogFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Dialog fragment that calls onStateChanged once on create and again for each meeting event it
 * receives.
 */
public abstract class ObservingDialogFragment extends DialogFragment {

    public CompositeDisposable viewModelHolder;

    public boolean isDialogShowing() {
        // Counts as showing only while the fragment is also still added.
        Dialog dialog = N;
        return dialog != null && dialog.isShowing() && isAdded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        viewModelHolder = new CompositeDisposable();
        MeetingModuleB meetingModule = RalnorenApplication.getInstance(getActivity()).moduleFactory;
        String tag = RxErrorLogger.TAG;
        viewModelHolder.b(((MeetingModule) meetingModule).eventSubject
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(this::onStateChanged));

        // Direct call so subclasses get the current state without waiting for the next event.
        onStateChanged(meetingModule);
    }

    @Override
    public void onDestroy() {
        viewModelHolder.d();
        super.onDestroy();
    }

    @Override public void onDismiss(DialogInterface dialog) {
        if(!O) {
            z(true, true);
        }

        // Forward the dismissal to a parent fragment that listens for it
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener)parentFragment).onDismiss(dialog);
        }
    }


    abstract public void onStateChanged(MeetingModuleB meetingModule);
}
