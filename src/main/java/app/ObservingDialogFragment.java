/*
 * Base dialog fragment that keeps subclasses in step with a MeetingModuleB. In onCreate it
 * subscribes to the module's event subject through SchedulerTransformer and calls onStateChanged
 * once with the current module. In onDestroy it disposes that subscription. It also forwards
 * dismissals to a parent fragment that listens for them, and offers show and dismiss helpers.
 */
package app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelrarex.Base.RalnorenApplication;

import app.di.AppComponentHolder;
import app.di2.MeetingModuleB;
import app.util.LogUtil;
import app.util.SchedulerTransformer;

import androidx.fragment.app.DialogFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class ObservingDialogFragment extends DialogFragment {

    public CompositeDisposable viewModelHolder;

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        // True only when the dialog exists, is on screen and the fragment is attached; false when
        // no dialog has been created yet.
        return dialog != null && dialog.isShowing() && isAdded();
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /**
     * Dismisses even after the host saved its state.
     */
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Created anew in each onCreate, so the dispose in onDestroy covers only this instance's
        // subscriptions.
        viewModelHolder = new CompositeDisposable();
        MeetingModuleB meetingModule = RalnorenApplication.getInstance(getActivity()).moduleFactory;
        String tag = LogUtil.TAG;
        viewModelHolder.add(((AppComponentHolder) meetingModule).eventSubject
                .compose(SchedulerTransformer.INSTANCE)
                .subscribe(state -> onStateChanged((MeetingModuleB) state)));

        // Called directly so the subclass gets the current state without waiting for the next
        // event.
        onStateChanged(meetingModule);
    }

    @Override
    public void onDestroy() {
        viewModelHolder.dispose();
        super.onDestroy();
    }

    @Override public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Forward the dismissal to a parent fragment that listens for it
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener)parentFragment).onDismiss(dialog);
        }
    }


    abstract public void onStateChanged(MeetingModuleB meetingModule);
}
